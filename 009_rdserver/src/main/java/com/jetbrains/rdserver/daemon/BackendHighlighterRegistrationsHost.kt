package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel

/** Highlighter properties the client uses for highlighters the host registers by key. */
object BackendHighlighterRegistrationsHost {
  private const val SYNTAX_LAYER = 1000
  private const val HYPERLINK_LAYER = 5000

  /** Hyperlinks lie above the text's own highlighting; neither kind grows when text is typed at its ends. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel {
    val isHyperlink = key == CodeInsightColors.HYPERLINK_ATTRIBUTES || key == CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    return HighlighterPropertiesModel(if (isHyperlink) HYPERLINK_LAYER else SYNTAX_LAYER, greedyToLeft = false, greedyToRight = false)
  }
}
