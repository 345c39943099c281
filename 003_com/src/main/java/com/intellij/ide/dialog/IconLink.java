package com.intellij.ide.dialog;

import javax.swing.Icon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A clickable icon link. */
public class IconLink extends IconLabel {
  private IconLink(String text, Icon icon) {
    super(text, icon);
  }

  public static IconLink create(String text, Icon icon, long key, Runnable onClick) {
    IconLink link = new IconLink(text, icon);
    link.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        onClick.run();
      }
    });
    return link;
  }
}
