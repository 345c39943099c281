package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import javax.swing.JTree

/** The project view pane bound to the backend's project view. */
open class ThinClientProjectViewPane(val tree: JTree = JTree()) {
  class Binding(val lifetime: Lifetime)

  private val lifetimeDefinition = LifetimeDefinition()
  val binding: Binding = Binding(lifetimeDefinition)

  /** Drag-and-drop actions to run on the backend. */
  val dndActions: Signal<AbstractRdProjectViewDndAction> = Signal()

  open val selectedUserObjects: List<Any>
    get() = tree.selectionPaths.orEmpty().map { it.lastPathComponent }
}
