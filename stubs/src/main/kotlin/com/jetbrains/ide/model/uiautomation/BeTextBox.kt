// Stand-in for the IDE protocol's text box control (com.jetbrains.ide.model.uiautomation): an editable text bound to a property.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.JTextField

open class BeTextBox(val text: IProperty<String>) : BeControlWithValidationOnProperty({ JTextField(text.value) }) {
  /** The latest result of the validation rule, null when there is none. */
  val validation = Property<ValidationCheckResult?>(null)
}
