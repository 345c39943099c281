// Stand-in for the BeDSL validation result (com.jetbrains.rd.ui.bedsl.dsl.util): the outcome of a control's validation rule.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String = "", val result: ValidationStates = ValidationStates.validationError)
