package com.jetbrains.rdserver.lux.awt.peer

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxWindow
import java.awt.Window

/** The peer of a window streamed by LUX: passes the window's state to its client model. */
open class LuxWindowPeer(val window: Window, val model: LxWindow) {
  /** Shows the window's current cursor on the client now. */
  fun updateCursorImmediately() {
    model.cursor.set(LxCursor(window.cursor.type))
  }
}
