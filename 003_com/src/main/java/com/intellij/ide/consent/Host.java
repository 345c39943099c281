package com.intellij.ide.consent;

import com.intellij.ide.releaseinfo.AboutDialogSettings;
import com.intellij.ide.releaseinfo.ReleaseInfo;

/** What a consent state works for: the release and the settings of the request. */
public class Host {
  private final ReleaseInfo releaseInfo;
  private final AboutDialogSettings settings;

  public Host(ReleaseInfo releaseInfo, AboutDialogSettings settings) {
    this.releaseInfo = releaseInfo;
    this.settings = settings;
  }

  public ReleaseInfo getReleaseInfo() { return releaseInfo; }

  public AboutDialogSettings getSettings() { return settings; }
}
