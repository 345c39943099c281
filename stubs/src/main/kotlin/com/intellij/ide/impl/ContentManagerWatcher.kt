// Stand-in for the host platform's ContentManagerWatcher (com.intellij.ide.impl): ties a tool window to its content manager.
// The stand-in has no tool window UI to update, so watching does nothing.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.ContentManager

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {}
}
