// Stand-in for JCEF's CefQueryCallback (org.cef.callback): the answer channel of one JavaScript query.
package org.cef.callback

interface CefQueryCallback {
  fun success(response: String)

  fun failure(errorCode: Int, errorMessage: String)
}
