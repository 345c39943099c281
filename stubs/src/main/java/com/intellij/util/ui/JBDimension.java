// Stand-in for the host platform's JBDimension (com.intellij.util.ui): a size in scaled units (the stand-in scale is 1).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) { super(width, height); }
}
