// Stand-in for the host platform's AnActionEvent (com.intellij.openapi.actionSystem): the event an action runs for.
package com.intellij.openapi.actionSystem

open class AnActionEvent(
  val place: String = "unknown",
  val presentation: Presentation = Presentation(),
  val dataContext: DataContext = DataContext { null },
  val inputEvent: java.awt.event.InputEvent? = null,
) {
  open val actionManager: ActionManager get() = ActionManager.getInstance()

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(place, presentation ?: Presentation(), dataContext, event)

    @JvmStatic
    fun createEvent(action: AnAction, dataContext: DataContext, presentation: Presentation?, place: String,
                    uiKind: ActionUiKind, event: java.awt.event.InputEvent?): AnActionEvent =
      createEvent(dataContext, presentation ?: Presentation(action.templateText), place, uiKind, event)
  }
}
