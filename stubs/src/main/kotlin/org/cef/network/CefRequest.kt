// Stand-in for JCEF's CefRequest (org.cef.network): the request fields this project reads.
package org.cef.network

open class CefRequest(
  open val url: String = "",
  open val method: String = "GET",
  open val headerMap: Map<String, String> = emptyMap(),
) {
  /** The request body, when it has one. */
  open var postData: CefPostData? = null

  /** Copies the request's headers into [map]. */
  fun getHeaderMap(map: MutableMap<String, String>) {
    map.putAll(headerMap)
  }

  override fun toString(): String = "$method $url"
}
