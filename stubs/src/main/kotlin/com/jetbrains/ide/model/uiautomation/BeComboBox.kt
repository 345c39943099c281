// Stand-in for the IDE protocol's combo box (com.jetbrains.ide.model.uiautomation): item controls and the selected index.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

open class BeComboBox : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)

  override fun children(): List<BeControl> = values.toList()
}
