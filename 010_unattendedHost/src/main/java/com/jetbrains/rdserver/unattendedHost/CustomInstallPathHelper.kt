package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  /** Warns when the IDE home does not exist or is not readable. */
  fun checkPath(): Boolean {
    val home = Path.of(PathManager.getHomePath())
    val ok = Files.isDirectory(home) && Files.isReadable(home)
    if (!ok) logger.warn("IDE home path is not a readable directory: $home")
    return ok
  }
}
