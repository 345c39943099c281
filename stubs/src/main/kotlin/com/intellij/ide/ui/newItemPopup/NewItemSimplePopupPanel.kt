// Stand-in for the host platform's NewItemSimplePopupPanel (com.intellij.ide.ui.newItemPopup): a name field with an apply action.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.event.InputEvent
import javax.swing.JPanel

open class NewItemSimplePopupPanel : JPanel() {
  /** Run when the user accepts the entered name. */
  @Volatile
  var applyAction: Consumer<InputEvent?> = Consumer { }
}
