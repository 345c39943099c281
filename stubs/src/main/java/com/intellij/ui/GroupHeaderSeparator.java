// Stand-in for the host platform's GroupHeaderSeparator (com.intellij.ui): a list group header that keeps its caption.
package com.intellij.ui;

import java.awt.Insets;

public class GroupHeaderSeparator extends SeparatorWithText {
  private final Insets labelInsets;
  private boolean hideLine;

  public GroupHeaderSeparator(Insets labelInsets) { this.labelInsets = labelInsets; }

  public void setHideLine(boolean hideLine) { this.hideLine = hideLine; }
}
