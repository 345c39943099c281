// Stand-in for the platform's Lux event conversions (com.jetbrains.rd.platform.codeWithMe.lux.util): client input to AWT.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Component
import java.awt.Point
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString
import javax.swing.SwingUtilities

// The stand-in has one input queue, so the client ([clientId]) an event comes from does not change the AWT event.

fun LxKeyEvent.fromLx(clientId: ClientId, target: Component): KeyEvent =
  KeyEvent(target, id, time, modifiers, keyCode, keyChar, keyLocation)

/**
 * A mouse event on [target]; with [isScreenPosition] the position is on the screen, else in [target]. A click count of 0
 * takes the one of [refEvent], the event this one follows (e.g. a release after its press), if given.
 */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Component, isScreenPosition: Boolean, refEvent: MouseEvent?): MouseEvent {
  val point = Point(x, y)
  if (isScreenPosition) SwingUtilities.convertPointFromScreen(point, target)
  val clicks = if (clickCount == 0 && refEvent != null) refEvent.clickCount else clickCount
  return MouseEvent(target, id, time, modifiers, point.x, point.y, clicks, popupTrigger, button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Component): InputMethodEvent {
  val iterator = if (text.isNullOrEmpty()) null else AttributedString(text).iterator
  return InputMethodEvent(target, id, time, iterator, committedCharacterCount, null, null)
}

/** A window event on [target]; [resolveWindow] finds the opposite window the client names. */
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, resolveWindow(opposite), 0, 0)
