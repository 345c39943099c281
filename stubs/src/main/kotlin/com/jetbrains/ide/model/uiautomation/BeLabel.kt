// Stand-in for the IDE protocol's label control (com.jetbrains.ide.model.uiautomation): a text the frontend shows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.JLabel

open class BeLabel(val isHtml: Boolean = false) : BeAbstractText({ JLabel() }) {
  val text = Property("")
  @Volatile
  var fontStyle: BeFontStyle? = null
}
