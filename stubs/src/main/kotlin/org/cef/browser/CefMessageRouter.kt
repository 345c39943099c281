// Stand-in for JCEF's CefMessageRouter (org.cef.browser): routes JavaScript queries of a browser to its handlers.
package org.cef.browser

import org.cef.handler.CefMessageRouterHandler

abstract class CefMessageRouter(val messageRouterConfig: CefMessageRouterConfig?) {
  abstract fun dispose()

  abstract fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean

  abstract fun removeHandler(handler: CefMessageRouterHandler): Boolean

  abstract fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)

  /** Names of the JavaScript functions a page calls to send and cancel queries. */
  open class CefMessageRouterConfig(val jsQueryFunction: String = "cefQuery", val jsCancelFunction: String = "cefQueryCancel")
}
