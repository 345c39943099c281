package com.intellij.ide.remote.session2;

import com.intellij.ide.dialog.BannerLevel;

/** A banner model of a selectable list. */
public abstract class RemoteValue extends BannerModelImpl {
  protected RemoteValue(BannerLevel level, long key) {
    super(level);
  }
}
