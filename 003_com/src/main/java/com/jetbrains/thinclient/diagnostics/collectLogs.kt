package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

/**
 * Zips the client's log directory and the extra log files of the declared log providers, each under its entry name
 * (when [collectClientLogs]), into a temporary archive; null when there is nothing to collect.
 */
suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? {
  if (!collectClientLogs) return null
  val logDir = PathManager.getLogDir()
  if (!Files.isDirectory(logDir)) return null
  val archive = Files.createTempFile("client-logs", ".zip")
  ZipOutputStream(Files.newOutputStream(archive)).use { zip ->
    zip.putFiles(logDir, logDir, "")
    LogProvider.EP_NAME.forEachExtensionSafe { provider ->
      for (entry in provider.getAdditionalLogFiles(project)) {
        for (root in entry.files) {
          val absolute = root.toAbsolutePath()
          zip.putFiles(absolute, absolute.parent, if (entry.entryName.isEmpty()) "" else "${entry.entryName}/")
        }
      }
    }
  }
  return archive.toFile()
}

/** Adds the regular files under [root], each named [prefix] and its path below [base]. */
private fun ZipOutputStream.putFiles(root: Path, base: Path, prefix: String) = Files.walk(root).use { paths ->
  paths.filter { it.isRegularFile() }.forEach { file: Path ->
    putNextEntry(ZipEntry(prefix + base.relativize(file).toString().replace(File.separatorChar, '/')))
    Files.copy(file, this)
    closeEntry()
  }
}
