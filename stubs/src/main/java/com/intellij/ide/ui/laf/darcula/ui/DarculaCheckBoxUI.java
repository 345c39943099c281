// Stand-in for the host platform's DarculaCheckBoxUI (com.intellij.ide.ui.laf.darcula.ui): the text area of a check box.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  /** Where the text of [button] starts: after its icon and gap. */
  public Rectangle getTextRect(AbstractButton button) {
    int iconWidth = getDefaultIcon() != null ? getDefaultIcon().getIconWidth() : 16;
    return new Rectangle(button.getInsets().left + iconWidth + button.getIconTextGap(), 0, 0, button.getHeight());
  }
}
