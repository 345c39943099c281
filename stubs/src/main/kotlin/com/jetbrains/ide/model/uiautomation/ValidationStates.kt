// Stand-in for the IDE protocol's validation states of a control (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class ValidationStates { validationPassed, validationWarning, validationError }
