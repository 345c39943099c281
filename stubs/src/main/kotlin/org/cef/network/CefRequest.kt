// Stand-in for JCEF's CefRequest (org.cef.network): the request fields this project reads.
package org.cef.network

open class CefRequest(
  open val url: String = "",
  open val method: String = "GET",
  open val headerMap: Map<String, String> = emptyMap(),
) {
  override fun toString(): String = "$method $url"
}
