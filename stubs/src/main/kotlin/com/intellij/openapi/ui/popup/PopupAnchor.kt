// Stand-in for the host platform's popup anchor points (com.intellij.openapi.ui.popup).
package com.intellij.openapi.ui.popup

enum class PopupAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }
