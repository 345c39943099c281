// Stand-in for JCEF's CefCallback (org.cef.callback): only the members this project calls.
package org.cef.callback

interface CefCallback {
  fun Continue()
  fun cancel()
}
