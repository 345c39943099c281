// Stand-in for the IDE protocol's result of a dialog or popup (com.jetbrains.ide.model.uiautomation).
package com.jetbrains.ide.model.uiautomation

enum class DialogResult { OK, CANCEL, CLOSE }
