// Stand-in for the host platform's AppLifecycleListener (com.intellij.ide): only the members this project calls.
package com.intellij.ide

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun appStarted() {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<AppLifecycleListener> =
      com.intellij.util.messages.Topic.create("application lifecycle", AppLifecycleListener::class.java)
  }
}
