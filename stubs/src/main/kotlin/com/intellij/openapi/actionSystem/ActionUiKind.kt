// Stand-in for the host platform's ActionUiKind (com.intellij.openapi.actionSystem): where an action is shown.
package com.intellij.openapi.actionSystem

enum class ActionUiKind { TOOLBAR, POPUP, NONE }
