// Stand-in for the host platform's IdeMouseInfoPeer (com.intellij.platform.impl.toolkit): where the mouse was last seen.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  @Volatile
  var lastWindow: Window? = null
    private set

  @Volatile
  var lastScreenLocation: Point? = null
    private set

  fun processMouseEvent(event: MouseEvent, target: Window) {
    lastWindow = if (event.id == MouseEvent.MOUSE_EXITED) null else target
    lastScreenLocation = event.locationOnScreen
  }
}
