// Stand-in for the host platform's JBPopup (com.intellij.openapi.ui.popup): a popup that can be disposed.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable

interface JBPopup : Disposable {
  /** Whether the popup is on screen; the stand-in shows nothing. */
  val isVisible: Boolean get() = false

  /** Closes the popup. */
  fun cancel() = dispose()
}
