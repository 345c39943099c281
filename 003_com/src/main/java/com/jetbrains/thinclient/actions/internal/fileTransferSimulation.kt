package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.future.await
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CompletableFuture

/** A temporary file of [size] bytes to transfer. */
internal fun transferFile(size: Long): File {
  val file = Files.createTempFile("simulated-transfer", ".bin").toFile()
  file.outputStream().buffered().use { out -> repeat(size.toInt()) { out.write(it and 0xff) } }
  return file
}

internal suspend fun awaitFuture(future: CompletableFuture<*>) {
  future.await()
}

internal fun removeFile(file: File) {
  Files.deleteIfExists(file.toPath())
}

/** Asks for [fileName] of [fileSize] bytes to be sent from the other side (the simulation makes it locally). */
internal fun transferFromFrontend(fileName: String, fileSize: Long): File = transferFile(fileSize).let { made ->
  File(made.parentFile, fileName).also { made.renameTo(it) }
}
