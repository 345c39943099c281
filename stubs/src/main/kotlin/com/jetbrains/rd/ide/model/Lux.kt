// Stand-in for the IDE protocol model's Lux (remote UI) classes (com.jetbrains.rd.ide.model): panels mirrored from the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap

enum class LuxLayoutSource { Frontend, Backend }

data class LxDimension(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

data class LxCursor(val type: Int)

data class LxGraphicsConfiguration(val scale: Double, val bounds: LxRectangle)

/** The drawing state of a panel. */
open class LxGraphics

open class LxDrawCommand

data class LxDrawTextCommand(val text: String) : LxDrawCommand()

data class LxDrawOperation(val command: LxDrawCommand)

/** An input event sent to the backend. */
open class LxEvent(val name: String, val data: String = "") {
  override fun toString(): String = if (data.isEmpty()) name else "$name($data)"
}

/** A key event: AWT event id, time, extended modifiers, key code, char and location. */
class LxKeyEvent(val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char, val keyLocation: Int) :
  LxEvent("key", "$id:$keyCode")

/** A mouse event: AWT event id, time, extended modifiers, position in the window, click count and button. */
open class LxMouseEventBase(val id: Int, val time: Long, val modifiers: Int, val x: Int, val y: Int, val clickCount: Int,
                            val button: Int, val popupTrigger: Boolean = false) : LxEvent("mouse", "$id:$x,$y")

/** Text composed by the client's input method; [committedCharacterCount] of [text] are committed. */
class LxInputMethodEvent(val id: Int, val time: Long, val text: String?, val committedCharacterCount: Int,
                         val selectPreviousCharacter: Boolean = false) : LxEvent("inputMethod", "$id")

/** A window focus/activation event; [opposite] is the other window involved, if any. */
class LxWindowEvent(val id: Int, val opposite: LxWindowRef? = null) : LxEvent("window", "$id")

/** A window an event refers to. */
abstract class LxWindowRef

class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

/** A window streamed by LUX, by its adapter's id. */
class LxLuxWindowRef(val id: Int) : LxWindowRef()

/** A popup window shown by the client, by the popup's id. */
class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** A component of a LUX window shown by the client as a native control. */
class LxLocalBeControl(val control: BeControl)

open class LxLocalComponent(val location: String) {
  val bounds: Property<LxRectangle> = Property(LxRectangle(0, 0, 0, 0))
  val visible: Property<Boolean> = Property(true)
}

open class LxPanel(val rdid: Long, val layoutSource: LuxLayoutSource = LuxLayoutSource.Backend, val location: String = "") {
  val minimumSize: Property<LxDimension> = Property(LxDimension(0, 0))
  val maximumSize: Property<LxDimension> = Property(LxDimension(Int.MAX_VALUE, Int.MAX_VALUE))
  val preferredSize: Property<LxDimension> = Property(LxDimension(0, 0))
  val cursor: Property<LxCursor> = Property(LxCursor(0))
  val localComponents: ViewableMap<String, LxLocalComponent> = ViewableMap()
  val graphicsConfiguration: Property<LxGraphicsConfiguration?> = Property(null)
  val visible: Property<Boolean?> = Property(null)
  val position: Property<LxPoint?> = Property(null)
  val size: Property<LxDimension?> = Property(null)
  val graphics: LxGraphics = LxGraphics()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

open class LxWindow(rdid: Long, layoutSource: LuxLayoutSource = LuxLayoutSource.Backend, location: String = "") :
  LxPanel(rdid, layoutSource, location)
