// Stand-in for the host platform's LightweightWindowEvent (com.intellij.openapi.ui.popup): an event about a popup.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent(val popup: JBPopup)
