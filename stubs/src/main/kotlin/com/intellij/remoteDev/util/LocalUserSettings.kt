// Stand-in for the host platform's LocalUserSettings (com.intellij.remoteDev.util): the user name shown to others.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name") ?: ""
}
