package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.thinclient.protocol.ProjectProtocolModel

/** Fingerprints of the sessions the backend has seen. */
data class FingerprintsData(val fingerprints: List<String>)

/** Diagnostics calls of a project's protocol: the backend answers with its session fingerprints. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

val ProjectProtocolModel.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = model(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }
