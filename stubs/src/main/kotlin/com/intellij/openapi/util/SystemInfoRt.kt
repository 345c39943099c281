// Stand-in for the host platform's SystemInfoRt (com.intellij.openapi.util): the running operating system.
package com.intellij.openapi.util

object SystemInfoRt {
  private val osName = System.getProperty("os.name").lowercase()

  @JvmField
  val isWindows: Boolean = osName.startsWith("windows")

  @JvmField
  val isUnix: Boolean = !isWindows
}
