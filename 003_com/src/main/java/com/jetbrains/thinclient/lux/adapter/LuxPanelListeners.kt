package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Records the panel's size and position changes. */
class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  @Volatile
  var changes: Int = 0
    private set

  override fun componentResized(e: ComponentEvent) {
    changes++
  }

  override fun componentMoved(e: ComponentEvent) {
    changes++
  }
}

/** Notes when the panel gets a new parent while its lifetime lasts. */
class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  @Volatile
  var parentChanges: Int = 0
    private set

  override fun hierarchyChanged(e: HierarchyEvent) {
    if (lifetime.alive && e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() != 0L) parentChanges++
  }
}
