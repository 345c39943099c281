// Stand-in for the host platform's CustomShortcutSet (com.intellij.openapi.actionSystem): the given key strokes.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class CustomShortcutSet(private vararg val keyStrokes: KeyStroke) : ShortcutSet {
  override fun getShortcuts(): Array<KeyStroke> = arrayOf(*keyStrokes)
}
