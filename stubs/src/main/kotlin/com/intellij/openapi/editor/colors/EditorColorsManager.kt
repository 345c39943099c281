// Stand-in for the host platform's EditorColorsManager (com.intellij.openapi.editor.colors): holds the global scheme.
package com.intellij.openapi.editor.colors

open class EditorColorsManager {
  open val globalScheme: EditorColorsScheme = EditorColorsScheme()

  companion object {
    private val instance = EditorColorsManager()

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}
