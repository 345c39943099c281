package com.intellij.ide.collab.ui;

import com.intellij.ide.dialog.BannerLevel;

import javax.swing.JPanel;

/** A panel over a host model at a banner level; onAttach runs when it is shown. */
abstract class BasePanel<T> extends JPanel {
  protected final BannerLevel level;
  protected final T host;
  private final long key;

  BasePanel(BannerLevel level, T host, long key) {
    this.level = level;
    this.host = host;
    this.key = key;
  }

  void onAttach(long key) {
  }

  @Override
  public void addNotify() {
    super.addNotify();
    onAttach(key);
  }
}
