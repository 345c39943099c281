// Stand-in for the IDE protocol's control with a validation state (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComponent
import javax.swing.JPanel

open class BeControlWithValidationOnProperty(createView: () -> JComponent = { JPanel() }) : BeControl(createView) {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}
