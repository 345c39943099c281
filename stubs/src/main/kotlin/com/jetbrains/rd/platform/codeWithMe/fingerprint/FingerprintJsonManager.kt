// Stand-in for the platform's fingerprint store (com.jetbrains.rd.platform.codeWithMe.fingerprint): a JSON list in the log directory.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

class FingerprintJsonManager(private val directory: Path = PathManager.getLogDir()) {
  private val serializer = ListSerializer(String.serializer())

  /** The file the session fingerprints are kept in. */
  val projectFingerprintFilePath: Path get() = directory.resolve(SESSIONS_JSON)

  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = directory.resolve(SESSIONS_JSON)
    val current = if (Files.exists(file)) Json.decodeFromString(serializer, Files.readString(file)) else emptyList()
    Files.createDirectories(directory)
    Files.writeString(file, Json.encodeToString(serializer, current + fingerprint.fingerprint))
  }

  /** Fingerprints stored in [file]; an unreadable file gives none unless [throwOnError]. */
  fun getFingerprints(file: Path, throwOnError: Boolean): List<Fingerprint> = try {
    Json.decodeFromString(serializer, Files.readString(file)).map { Fingerprint(it) }
  }
  catch (e: Exception) {
    if (throwOnError) throw e else emptyList()
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
