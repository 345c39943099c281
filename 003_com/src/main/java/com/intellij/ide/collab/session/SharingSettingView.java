package com.intellij.ide.collab.session;

import com.intellij.ide.collab.session.model.SharingSetting;

import javax.swing.JPanel;

/** The view of one sharing setting. */
public class SharingSettingView extends JPanel {
  private final SharingSetting setting;

  public SharingSettingView(SharingSetting setting, long key) {
    this.setting = setting;
    setOpaque(false);
  }
}
