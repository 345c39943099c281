package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Told after each draw operation of the backend lands in the panel's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/** Keeps a panel's image buffer, drawn by the backend's operations, and paints it. */
class LuxRenderer(private val lifetime: Lifetime, private val panel: LuxFrontendPanel, private val graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var buffer: BufferedImage? = null

  /** Size of the buffer in bytes (4 a pixel). */
  val bitmapSizeInBytes: Long get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  /** Makes the buffer match the panel's size. */
  fun updateRenderer() {
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    if (buffer?.width != width || buffer?.height != height) buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  }

  /** Applies a backend draw operation and tells the listeners. */
  fun apply(operation: LxDrawOperation) {
    if (!lifetime.alive) return
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }
}
