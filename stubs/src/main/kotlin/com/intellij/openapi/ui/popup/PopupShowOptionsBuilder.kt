// Stand-in for the host platform's PopupShowOptionsBuilder (com.intellij.openapi.ui.popup): where to show a popup.
package com.intellij.openapi.ui.popup

import java.awt.Component

class PopupShowOptionsBuilder(private val owner: Component) {
  private var ownerAnchor: PopupAnchor? = null
  private var popupAnchor: PopupAnchor = PopupAnchor.TOP_LEFT
  private var screenX: Int = 0
  private var screenY: Int = 0

  fun withOwnerAnchor(anchor: PopupAnchor, popupAnchor: PopupAnchor): PopupShowOptionsBuilder = apply {
    ownerAnchor = anchor
    this.popupAnchor = popupAnchor
  }

  fun withScreenXY(x: Int, y: Int): PopupShowOptionsBuilder = apply {
    screenX = x
    screenY = y
  }

  fun build(): PopupShowOptionsImpl = PopupShowOptionsImpl(owner, ownerAnchor, popupAnchor, screenX, screenY)
}
