// Stand-in for the host platform's DynamicPluginListener (com.intellij.ide.plugins): told when a plugin is loaded or unloaded.
package com.intellij.ide.plugins

import com.intellij.util.messages.Topic

interface DynamicPluginListener {
  fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {}

  fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {}

  companion object {
    @JvmField
    val TOPIC: Topic<DynamicPluginListener> = Topic.create("dynamic plugins", DynamicPluginListener::class.java)
  }
}
