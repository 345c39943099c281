// Stand-in for the host platform's PathManager (com.intellij.openapi.application): only the members this project calls.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  /** The log directory: the idea.log.path property, else a folder under the temporary directory. */
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: (System.getProperty("java.io.tmpdir") + "/idea-log"))
}
