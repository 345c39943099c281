// Stand-in for the IDE protocol model's Lux (remote UI) classes (com.jetbrains.rd.ide.model): panels mirrored from the backend.
package com.jetbrains.rd.ide.model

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
data class LxEvent(val name: String, val data: String = "")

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
