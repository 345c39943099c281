// Stand-in for the host platform's EditorActionUtil (com.intellij.openapi.editor.actions): only the members used here.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  @JvmField
  val EDIT_COMMAND_GROUP: Any = Any()

  @JvmField
  val DELETE_COMMAND_GROUP: Any = Any()
}
