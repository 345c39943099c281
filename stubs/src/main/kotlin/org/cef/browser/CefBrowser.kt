// Stand-in for JCEF's CefBrowser (org.cef.browser): only the members this project calls.
package org.cef.browser

interface CefBrowser {
  val identifier: Int
}
