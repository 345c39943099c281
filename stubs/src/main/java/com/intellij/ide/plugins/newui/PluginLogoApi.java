// Stand-in for the host platform's plugin logos (com.intellij.ide.plugins.newui): no logos; the caller's default is used.
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() { }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object context) { return null; }
}
