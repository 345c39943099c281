package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.thinclient.protocol.ProjectProtocolModel
import java.util.UUID

/** Fingerprints of the sessions the backend has seen. */
data class FingerprintsData(val fingerprints: List<String>)

/** A log archive handed to the file transmission under [name] and transfer id [uuid]. */
data class LogFileData(val name: String, val uuid: UUID)

/**
 * Diagnostics calls of a project's protocol: the backend answers with its session fingerprints; this client answers
 * [getLogs] with its log archive (null when it has none).
 */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
  val getLogs: RdCall<Unit, LogFileData?> = RdCall()
}

val ProjectProtocolModel.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = model(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
