package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ProtocolModel
import com.jetbrains.rd.util.reactive.Property

/** The backend process that asked for the agent. */
data class SshRequesterProcessInfo(val pid: Long, val executable: String?, val processTree: String?, val fullCommandLine: String)

/** A public key the agent offers, with its comment. */
data class SshIdentity(val blob: ByteArray, val comment: String)

data class IdentitiesRequest(val requesterProcess: SshRequesterProcessInfo)

data class SignRequest(val requesterProcess: SshRequesterProcessInfo, val keyBlob: ByteArray, val data: ByteArray)

/** Outcome of a sign request. */
open class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** Agent forwarding calls the backend makes to this client. */
class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<IdentitiesRequest, List<SshIdentity>> = RdCall()
  val signRequest: RdCall<SignRequest, SignRequestResult> = RdCall()
}

val ProtocolModel.sshAgentProxyModel: SshAgentProxyModel get() = model(SshAgentProxyModel::class.java) { SshAgentProxyModel() }
