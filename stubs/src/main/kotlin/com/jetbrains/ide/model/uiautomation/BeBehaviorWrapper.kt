// Stand-in for the IDE protocol's behaviour wrapper (com.jetbrains.ide.model.uiautomation): a control with shortcuts and a double-click action.
package com.jetbrains.ide.model.uiautomation

import com.intellij.openapi.actionSystem.ShortcutSet

open class BeBehaviorWrapper(val content: BeControl) : BeControl(content.createView) {
  /** Actions the frontend runs when a shortcut is pressed in the control. */
  val shortcuts: MutableList<Pair<ShortcutSet, () -> Unit>> = ArrayList()
  @Volatile
  var doubleClick: (() -> Unit)? = null

  override fun children(): List<BeControl> = listOf(content)
}
