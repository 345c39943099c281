// Stand-in for the IDE protocol's client tool window (com.jetbrains.ide.model.uiautomation): title, side and shown state.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeToolWindow(
  val title: BeLabel,
  val position: BeToolWindowPosition = BeToolWindowPosition.Left,
  val canCloseContents: Boolean = false,
  val sideTool: Boolean = false,
) : BeControl() {
  val state: Property<BeToolWindowState?> = Property(null)
}
