// Stand-in for the host platform's AppMode (com.intellij.idea): only the members this project calls.
package com.intellij.idea

object AppMode {
  /** The process runs as a remote-development host: the idea.remote.dev.host property. */
  @JvmStatic
  fun isRemoteDevHost(): Boolean = java.lang.Boolean.getBoolean("idea.remote.dev.host")
}
