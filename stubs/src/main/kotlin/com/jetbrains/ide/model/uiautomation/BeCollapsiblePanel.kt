// Stand-in for the IDE protocol's collapsible panel (com.jetbrains.ide.model.uiautomation): a titled content that can be folded.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

open class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl(content.createView) {
  val isExpanded = Property(expanded)

  override fun children(): List<BeControl> = listOf(content)
}
