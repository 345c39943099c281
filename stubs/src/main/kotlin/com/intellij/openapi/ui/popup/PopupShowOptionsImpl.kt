// Stand-in for the host platform's built popup show options (com.intellij.openapi.ui.popup).
package com.intellij.openapi.ui.popup

import java.awt.Component

class PopupShowOptionsImpl(val owner: Component, val ownerAnchor: PopupAnchor?, val popupAnchor: PopupAnchor, val screenX: Int, val screenY: Int)
