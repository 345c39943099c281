package com.intellij.ide.dialog;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A licence dialog with a message and a row of option buttons. */
class OptionDialog extends DialogWrapper {
  private final String message;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;

  OptionDialog(Frame parent, String title, String message, String[] options, int defaultOption, long key, Icon icon) {
    super(false);
    this.message = message;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(message, icon, JLabel.LEADING), BorderLayout.CENTER);
    return panel;
  }
}
