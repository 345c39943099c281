package com.intellij.ide.L.F;

/** Product information passed with an account licence request: name and version. */
public final class PH {
  private final String name;
  private final String version;

  public PH(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() { return name; }

  public String getVersion() { return version; }
}
