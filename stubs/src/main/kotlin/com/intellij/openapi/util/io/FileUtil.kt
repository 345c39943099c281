// Stand-in for the host platform's FileUtil (com.intellij.openapi.util.io): only the members this project calls.
package com.intellij.openapi.util.io

import java.io.File

object FileUtil {
  /** A new empty file in the temporary directory, named [prefix]...[suffix]. */
  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix.padEnd(3, '_'), suffix).also { if (deleteOnExit) it.deleteOnExit() }

  /** [name] with every character that is not allowed in file names replaced by '_'. */
  @JvmStatic
  fun sanitizeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\x00-\\x1f]"), "_")
}
