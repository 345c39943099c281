// Stand-in for the BeDSL behaviours (com.jetbrains.rd.ui.bedsl): shortcuts and double clicks the frontend reports.
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorWrapper
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** Wraps the control so that [shortcut] pressed in it runs [action] while [lifetime] lasts. */
fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consume: Boolean, action: () -> Unit): BeControl {
  val wrapper = this as? BeBehaviorWrapper ?: BeBehaviorWrapper(this)
  wrapper.shortcuts.add(shortcut to { if (lifetime.alive) action() })
  return wrapper
}

/** Wraps the control so that a double click in it runs [action] while [lifetime] lasts. */
fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl {
  val wrapper = this as? BeBehaviorWrapper ?: BeBehaviorWrapper(this)
  wrapper.doubleClick = { if (lifetime.alive) action() }
  return wrapper
}
