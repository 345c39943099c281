package com.intellij.ide.remote.session2;

import javax.swing.Icon;

/** An action item opening an external link. */
public class LinkAction {
  public final String title;
  public final Icon icon;
  public final String description;

  public LinkAction(String title, long key, Icon icon, String description) {
    this.title = title;
    this.icon = icon;
    this.description = description;
  }
}
