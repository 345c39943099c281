// Stand-in for the BeDSL control sizes (com.jetbrains.rd.ui.bedsl.dsl.util): the size a control takes by default.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize

object BeControlSizes {
  /** The control's own preferred size. */
  val defaultSize: BeControlSize = BeControlSize()
}
