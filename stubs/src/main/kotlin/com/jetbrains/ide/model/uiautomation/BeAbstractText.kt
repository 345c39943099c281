// Stand-in for the IDE protocol's text control base (com.jetbrains.ide.model.uiautomation): a text with a mnemonic.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComponent
import javax.swing.JPanel

abstract class BeAbstractText(createView: () -> JComponent = { JPanel() }) : BeControl(createView) {
  /** Index of the mnemonic character in the text, -1 for none. */
  val shortcutIndex: Property<Int> = Property(-1)
}
