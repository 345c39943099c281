// Stand-in for the host platform's TextAttributesKey (com.intellij.openapi.editor.colors): the name of a text style.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String) {
  companion object {
    @JvmStatic
    fun createTextAttributesKey(externalName: String): TextAttributesKey = TextAttributesKey(externalName)
  }
}
