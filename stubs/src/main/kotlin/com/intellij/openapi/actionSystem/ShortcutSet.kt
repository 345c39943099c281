// Stand-in for the host platform's ShortcutSet (com.intellij.openapi.actionSystem): a set of key strokes.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

interface ShortcutSet {
  fun getShortcuts(): Array<KeyStroke>
}
