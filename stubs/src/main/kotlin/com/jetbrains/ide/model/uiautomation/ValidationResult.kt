// Stand-in for the IDE protocol's validation result of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

data class ValidationResult(val state: ValidationStates, val message: String? = null)
