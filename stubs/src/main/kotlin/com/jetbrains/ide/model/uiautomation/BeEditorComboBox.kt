// Stand-in for the IDE protocol's editable combo box (com.jetbrains.ide.model.uiautomation): an editor control, items, selected index.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

open class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)

  override fun children(): List<BeControl> = listOf(editor) + values
}
