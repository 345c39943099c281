// Stand-in for JCEF's CefMessageRouterHandler (org.cef.handler): answers JavaScript queries routed to it.
package org.cef.handler

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

interface CefMessageRouterHandler {
  /** True when this handler takes the query and answers it through [callback]. */
  fun onQuery(browser: CefBrowser, frame: CefFrame, queryId: Long, request: String, persistent: Boolean, callback: CefQueryCallback): Boolean

  fun onQueryCanceled(browser: CefBrowser, frame: CefFrame, queryId: Long)
}
