package com.jetbrains.rdserver.lux

import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

class LuxBackendLocalBinderTest {
  /** Takes labels (and whatever they hold) as the client's own controls. */
  private class LabelBinder : LuxBackendLocalBinder {
    override fun accept(component: JComponent, adapter: LuxComponentAdapter) =
      if (component is JLabel) LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE else LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT

    override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter) =
      LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(label((component as JLabel).text)), component)
  }

  @Test
  fun `the declared binders bind the components they take and skip their subtrees`() {
    val inner = JLabel("inner")
    val outer = JLabel("outer").apply { add(inner) }
    val root = JPanel().apply { add(JPanel().apply { add(outer) }); add(JLabel("second")) }
    val binder = LabelBinder()
    LuxBackendLocalBinder.EP_NAME.registerExtension(binder)
    val parent = Disposer.newDisposable("lux")
    try {
      val bindings = LuxBackendLocalBinder.bindComponents(Lifetime.Eternal, root, LuxComponentAdapter(1, null, null, parent))
      assertEquals(listOf("outer", "second"), bindings.map { (it.hostComponent as JLabel).text })
    }
    finally {
      LuxBackendLocalBinder.EP_NAME.unregisterExtension(binder)
      Disposer.dispose(parent)
    }
  }
}
