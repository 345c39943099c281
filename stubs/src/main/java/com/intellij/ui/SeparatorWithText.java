// Stand-in for the host platform's SeparatorWithText (com.intellij.ui): a separator that keeps its caption.
package com.intellij.ui;

import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption;
  private boolean captionCentered;

  public void setCaption(String caption) { this.caption = caption; }

  public void setCaptionCentered(boolean captionCentered) { this.captionCentered = captionCentered; }
}
