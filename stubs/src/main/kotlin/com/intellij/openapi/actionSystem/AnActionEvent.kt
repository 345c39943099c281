// Stand-in for the host platform's AnActionEvent (com.intellij.openapi.actionSystem): the event an action runs for.
package com.intellij.openapi.actionSystem

open class AnActionEvent(val place: String = "unknown", val presentation: Presentation = Presentation())
