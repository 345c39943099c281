package com.intellij.ide.L.b;

import java.io.File;

/** Where the licence of a licensed plugin is kept: the plugin, the host and the data directory. */
public final class n {
  private final P plugin;
  private final String host;
  private final File dataDir;

  public n(P plugin, long key, String host, File dataDir) {
    this.plugin = plugin;
    this.host = host;
    this.dataDir = dataDir;
  }
}
