package com.intellij.ide.dialog;

import com.intellij.ide.remote.session2.ComponentHandle;

import javax.swing.JLabel;

/** The hint shown beside a settings row. */
public class HintLabel extends JLabel {
  private final ComponentHandle handle;

  public HintLabel(ComponentHandle handle, long key) {
    this.handle = handle;
  }
}
