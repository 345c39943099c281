// Stand-in for the host platform's LookupManager (com.intellij.codeInsight.lookup): the completion popup of an editor.
package com.intellij.codeInsight.lookup

import com.intellij.openapi.editor.Editor

object LookupManager {
  /** The stand-in never shows a completion popup, so no editor has an active one. */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun getActiveLookup(editor: Editor?): Any? = null
}
