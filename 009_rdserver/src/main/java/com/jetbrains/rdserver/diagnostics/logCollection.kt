package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

private const val BACKEND_LOGS = "backend"

/** One client's logs as (archive or null, client name, error or null). */
internal suspend fun collectSessionLogs(reporter: ProgressReporter, session: ClientAppSession): Triple<File?, String, String?> =
  reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.name, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      Triple(null, session.name, e.message ?: e.javaClass.name)
    }
  }

/** Asks the client for its logs through [producer] and takes the archive it transmitted. */
internal suspend fun fetchClientLogs(producer: suspend () -> LogFileData, clientName: String, session: ClientAppSession): File? {
  val logs = producer()
  return transmissionServiceFor(session).receiveFile(FileTransmissionRequest(logs.name, logs.uuid))
         ?: throw LogTransmissionException("No log archive arrived from $clientName")
}

/** Writes the backend's log directory and the clients' archives into the ZIP [file]. */
internal fun archiveLogsToFile(project: Project?, file: File, clientLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(file).use { zip ->
    zip.addDirectory(BACKEND_LOGS, PathManager.getLogDir())
    archiveUserLogs(clientLogs, UniqueNameGenerator().apply { generateUniqueName(BACKEND_LOGS) }, zip)
  }
}
