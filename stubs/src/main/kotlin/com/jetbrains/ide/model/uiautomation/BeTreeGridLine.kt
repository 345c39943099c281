// Stand-in for the IDE protocol's line of a tree grid (com.jetbrains.ide.model.uiautomation): its cells, child lines, selection.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeTreeGridLine(val cells: List<BeControl> = emptyList(), val children: MutableList<BeTreeGridLine> = ArrayList()) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)

  override fun children(): List<BeControl> = cells + children
}
