// Stand-in for the host platform's AppLifecycleListener (com.intellij.ide): only the members this project calls.
package com.intellij.ide

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}
}
