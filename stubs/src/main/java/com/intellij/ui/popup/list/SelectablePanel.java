// Stand-in for the host platform's SelectablePanel (com.intellij.ui.popup.list): a panel wrapping a row with selection styling.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color selectionColor;
  private int selectionArc;
  private Insets selectionInsets;

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) { selectionColor = color; }

  public void setSelectionArc(int arc) { selectionArc = arc; }

  public void setSelectionInsets(Insets insets) { selectionInsets = insets; }
}
