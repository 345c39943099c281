// Stand-in for JCEF's CefResponse (org.cef.network): the response fields this project sets.
package org.cef.network

import org.cef.handler.CefLoadHandler

open class CefResponse {
  var error: CefLoadHandler.ErrorCode? = null
  var status: Int = 0
  var statusText: String? = null
  var mimeType: String? = null
  var headerMap: Map<String, String> = emptyMap()

  fun setHeaderByName(name: String, value: String, overwrite: Boolean) {
    if (overwrite || name !in headerMap) headerMap = headerMap + (name to value)
  }
}
