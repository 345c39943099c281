package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The key of this scheme whose attributes look the same as [attributes]; null when none (or no attributes). */
internal fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  return attributeKeys.sortedBy { it.externalName }.firstOrNull { key ->
    val candidate = getAttributes(key) ?: return@firstOrNull false
    candidate === attributes || (candidate.foregroundColor == attributes.foregroundColor &&
                                 candidate.backgroundColor == attributes.backgroundColor &&
                                 candidate.fontType == attributes.fontType)
  }
}
