// Stand-in for the host platform's PluginManager (com.intellij.ide.plugins): the installed plugins (none here).
package com.intellij.ide.plugins;

public final class PluginManager {
  private PluginManager() { }

  public static IdeaPluginDescriptor[] getPlugins() { return PluginManagerCore.getPlugins(); }
}
