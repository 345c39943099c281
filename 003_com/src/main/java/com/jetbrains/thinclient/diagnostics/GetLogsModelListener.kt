package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import java.util.UUID

/** Answers the backend's requests for the client's logs: zips them and hands the archive to [transmission]. */
class GetLogsModelListener(private val project: Project?, private val transmission: ThinClientFileTransmission) {
  /** Answers [model]'s log requests while [lifetime] lives. */
  fun listen(lifetime: Lifetime, model: CodeWithMeDiagnosticsModel) {
    model.getLogs.set { _, _ ->
      RdTask<LogFileData?>().also { task ->
        lifetime.coroutineScope.launch {
          try {
            task.set(getLogs())
          }
          catch (e: Exception) {
            task.setError(e)
          }
        }
      }
    }
  }

  /** Sends the zipped client logs; null when there are none. */
  suspend fun getLogs(): LogFileData? {
    val logs = collectLogsFromClient(project, true) ?: return null
    val request = FileTransmissionRequest(logs.name, UUID.randomUUID())
    transmission.sendFileAsync(logs, request).await()
    return LogFileData(request.name, request.uuid)
  }
}
