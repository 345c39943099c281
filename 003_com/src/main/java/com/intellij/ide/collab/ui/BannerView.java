package com.intellij.ide.collab.ui;

import javax.swing.JPanel;

/** The banner shown above the session list; the class also holds the obfuscator's branch flags (never set, so null). */
class BannerView extends JPanel {
  private static int[] flags;

  static int[] flags() {
    return flags;
  }
}
