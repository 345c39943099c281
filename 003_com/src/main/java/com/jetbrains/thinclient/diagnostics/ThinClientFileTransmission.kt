package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Moves files between this client and the backend; files in flight are kept by request id. */
class ThinClientFileTransmission {
  private val inFlight = ConcurrentHashMap<Long, File>()

  /** Sends [file] for [request]; the future completes when it is handed over. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync {
      val copy = Files.createTempFile("transfer-${request.id}-", "-" + request.fileName).toFile()
      file.copyTo(copy, overwrite = true)
      inFlight[request.id] = copy
    }

  /** The file received for [request], or null when none arrived. */
  suspend fun receiveFile(request: FileTransmissionRequest): File? = inFlight.remove(request.id)
}
