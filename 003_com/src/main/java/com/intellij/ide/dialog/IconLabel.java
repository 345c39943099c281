package com.intellij.ide.dialog;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A label with an icon that runs an action when clicked. */
public class IconLabel extends JLabel {
  protected IconLabel(String text, Icon icon) {
    super(text, icon, LEADING);
  }

  public static IconLabel create(String text, Icon icon, long key, Runnable onClick) {
    IconLabel label = new IconLabel(text, icon);
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        onClick.run();
      }
    });
    return label;
  }
}
