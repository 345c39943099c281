// Stand-in for the host platform's LogProvider (com.intellij.ide.logsUploader): a source of extra log files to collect,
// declared under the extension point com.intellij.logsUploader.logProvider.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)

  companion object {
    val EP_NAME: com.intellij.openapi.extensions.ExtensionPointName<LogProvider> =
      com.intellij.openapi.extensions.ExtensionPointName("com.intellij.logsUploader.logProvider")
  }
}
