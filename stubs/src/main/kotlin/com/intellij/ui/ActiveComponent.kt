// Stand-in for the host platform's ActiveComponent (com.intellij.ui): a component in a popup's title bar.
package com.intellij.ui

import javax.swing.JComponent

interface ActiveComponent {
  fun getComponent(): JComponent
}
