package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Files moving between the backend and one client, kept by transfer id until the receiving side takes them. */
class BackendFileTransmission {
  private val files = ConcurrentHashMap<UUID, File>()

  /** Hands a copy of [file] over for [request]; completes when the copy is ready, so the caller may delete [file]. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync {
      val copy = Files.createTempFile("transfer-", "-" + File(request.name).name).toFile()
      file.copyTo(copy, overwrite = true)
      files[request.uuid] = copy
    }

  /** The file sent for [request], taken out; null when none came. */
  fun receiveFile(request: FileTransmissionRequest): File? = files.remove(request.uuid)
}

fun transmissionServiceFor(session: ClientAppSession): BackendFileTransmission =
  session.getService(BackendFileTransmission::class.java)!!
