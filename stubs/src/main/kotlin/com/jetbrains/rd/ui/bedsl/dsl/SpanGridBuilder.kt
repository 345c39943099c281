// Stand-in for the BeDSL grid builder (com.jetbrains.rd.ui.bedsl.dsl): collects controls row by row.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeSizingType

open class SpanGridBuilder {
  val rows: MutableList<MutableList<BeControl>> = ArrayList()

  /** Starts a new row with the control [child] builds. */
  fun newRowChild(verticalSizing: BeSizingType, horizontalSizing: BeSizingType, span: Int, offset: Int, stretch: Boolean,
                  child: () -> BeControl) {
    rows.add(mutableListOf(child()))
  }

  /** Adds the control [child] builds to the current row. */
  fun existingRowChild(horizontalSizing: BeSizingType, span: Int, offset: Int, stretch: Boolean, child: () -> BeControl) {
    if (rows.isEmpty()) rows.add(ArrayList())
    rows.last().add(child())
  }
}
