// Stand-in for the host platform's ConfigurableCardPanel (com.intellij.openapi.options.ex): makes a settings page's component.
package com.intellij.openapi.options.ex

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JPanel

object ConfigurableCardPanel {
  /** The page's component, reset to the saved values (an empty panel when the page makes none). */
  @JvmStatic
  fun createConfigurableComponent(configurable: Configurable): JComponent {
    val component = configurable.createComponent() ?: JPanel()
    configurable.reset()
    return component
  }
}
