// Stand-in for the host platform's PathManager (com.intellij.openapi.application): only the members this project calls.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  /** The configuration directory: the idea.config.path property, else a folder under the user's home. */
  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: (System.getProperty("user.home") + "/.idea-config"))

  /** The installation directory: the idea.home.path property, else the working directory. */
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: Path.of("").toAbsolutePath().toString()

  /** The log directory: the idea.log.path property, else a folder under the temporary directory. */
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: (System.getProperty("java.io.tmpdir") + "/idea-log"))

  @JvmStatic
  fun getLogPath(): String = getLogDir().toString()
}
