package com.intellij.ide.remote.session2;

/** A model that is told of changes. */
public interface Notifiable extends BannerModel {
  void notifyChanged(long keyHigh, char keyLow);
}
