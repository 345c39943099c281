package com.intellij.ide.dialog;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** One row of the product list. */
class RowPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  RowPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
