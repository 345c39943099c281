// Stand-in for the BeDSL vertical grid builder (com.jetbrains.rd.ui.bedsl.dsl): one control a row.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl

open class VerticalGridBuilder : SpanGridBuilder() {
  /** Adds a row holding the control [child] builds (none when it builds null). */
  fun row(child: () -> BeControl?) {
    child()?.let { rows.add(mutableListOf(it)) }
  }
}
