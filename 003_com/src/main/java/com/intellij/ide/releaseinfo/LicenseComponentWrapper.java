package com.intellij.ide.releaseinfo;

import com.intellij.ide.dialog.LicenseComponent;

/** A signed-in account restored from storage. */
public class LicenseComponentWrapper implements LicenseComponent {
  public final LicenseComponent component;

  public LicenseComponentWrapper(LicenseComponent component, long key) {
    this.component = component;
  }
}
