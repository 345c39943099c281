package com.intellij.ide.remote.session2;

/** The model of a master/detail list of sessions. */
public interface Host extends BannerModel {
  void sync(long key);

  void initialize(long key);

  void updatePresentation(long key);

  void openHelpPage(long key);

  void openUrl(long key, char keyLow);
}
