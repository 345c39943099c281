package com.intellij.ide.collab.ui;

import java.awt.CardLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Shows either its content or its loading/empty card. */
class CardSwitchPanel extends JPanel {
  static final String CONTENT = "content";
  static final String LOADING = "loading";
  private final CardLayout layout = new CardLayout();

  CardSwitchPanel(JComponent content, JComponent loading) {
    setLayout(layout);
    setOpaque(false);
    add(content, CONTENT);
    add(loading, LOADING);
  }

  void showContent(boolean content) {
    layout.show(this, content ? CONTENT : LOADING);
  }
}
