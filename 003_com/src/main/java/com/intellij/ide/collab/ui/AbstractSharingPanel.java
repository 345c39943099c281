package com.intellij.ide.collab.ui;

import java.awt.BorderLayout;
import javax.swing.JPanel;

/** A session panel over its model: subclasses build the content; the title heads it. */
abstract class AbstractSharingPanel<T> extends JPanel {
  protected final T model;
  protected final String title;
  private JPanel content;

  AbstractSharingPanel(long key, T model) {
    this(model, key, null);
  }

  AbstractSharingPanel(T model, long key, String title) {
    super(new BorderLayout());
    this.model = model;
    this.title = title;
  }

  abstract JPanel createContentPanel(long key);

  protected boolean isExpandable() {
    return false;
  }

  int getMinimumRows(long key) {
    return 0;
  }

  /** Builds the content once and shows it. */
  JPanel getContent(long key) {
    if (content == null) {
      content = createContentPanel(key);
      add(content, BorderLayout.CENTER);
    }
    return content;
  }
}
