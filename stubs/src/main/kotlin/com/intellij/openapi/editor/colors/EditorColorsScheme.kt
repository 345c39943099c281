// Stand-in for the host platform's EditorColorsScheme (com.intellij.openapi.editor.colors): text attributes by key.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme(val name: String = "Default") {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  /** The keys this scheme defines attributes for. */
  val attributeKeys: Set<TextAttributesKey> get() = attributes.keys

  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]

  fun setAttributes(key: TextAttributesKey, value: TextAttributes) {
    attributes[key] = value
  }
}
