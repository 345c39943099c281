// Stand-in for the BeDSL containers (com.jetbrains.rd.ui.bedsl.dsl): grids and scrollable panels.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.JPanel
import javax.swing.JScrollPane

/** A grid control built by [init]: its rows top to bottom, each row's controls left to right. */
class BeGrid(val id: String?, val rows: List<List<BeControl>>) : BeControl({
  JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    rows.forEach { row -> add(JPanel(FlowLayout(FlowLayout.LEFT)).apply { row.filter { it.visible.value == com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible }.forEach { add(it.createView()) } }) }
  }
}) {
  override fun children(): List<BeControl> = rows.flatten()
}

fun verticalGrid(id: String? = null, init: VerticalGridBuilder.() -> Unit): BeGrid =
  VerticalGridBuilder().apply(init).let { BeGrid(id, it.rows) }

fun scrollablePanel(scrollbarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeControl {
  val control = content()
  return BeControl { JScrollPane(control.createView()) }
}
