// Stand-in for the host platform's JBPopupListener (com.intellij.openapi.ui.popup): told before a popup shows.
package com.intellij.openapi.ui.popup

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
}
