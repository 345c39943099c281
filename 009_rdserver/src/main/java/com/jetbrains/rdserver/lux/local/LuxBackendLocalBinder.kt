package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/**
 * Decides which components of a LUX window are shown by the client as native controls instead of streamed pixels, and
 * binds them for a lifetime.
 */
interface LuxBackendLocalBinder {
  enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  /** The native [control] standing for a component, placed where [hostComponent] is. */
  class BindingInfo(val control: LxLocalBeControl, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?

  companion object {
    val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName("com.jetbrains.rdserver.luxBackendLocalBinder")

    /**
     * Binds the components of [root]'s tree that a declared binder takes, for [lifetime]: the first binder that accepts
     * a component binds it, and the component's subtree is left to that binding.
     */
    fun bindComponents(lifetime: Lifetime, root: Component, adapter: LuxComponentAdapter): List<BindingInfo> {
      if (root is JComponent) {
        val binder = EP_NAME.extensionList.firstOrNull { it.accept(root, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE }
        if (binder != null) return listOfNotNull(binder.bind(lifetime, root, adapter))
      }
      return (root as? Container)?.components.orEmpty().flatMap { bindComponents(lifetime, it, adapter) }
    }
  }
}
