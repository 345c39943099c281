package com.intellij.ide.collab.ui;

/** A session panel shown as a banner with a title. */
abstract class AbstractBannerPanel<T> extends AbstractSharingPanel<T> {
  AbstractBannerPanel(T model, long key, String title) {
    super(model, key, title);
  }
}
