package com.jetbrains.codeWithMe.model

/** The local process that asked the backend's ssh-agent endpoint; pid -1 when unknown. */
data class SshRequesterProcessInfo(val pid: Long, val executable: String?, val processTree: String?, val fullCommandLine: String)

/** A public key the client's agent offers: key blob and comment, both as the agent protocol sends them. */
data class SshIdentity(val blob: ByteArray, val comment: ByteArray)

data class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** A sign request of the agent protocol: key blob, data to sign, flags; [details] is optional context. */
data class SignRequestArg(
  val keyBlob: ByteArray,
  val data: ByteArray,
  val flags: UInt,
  val requesterProcess: SshRequesterProcessInfo,
  val details: String?,
)

/** Outcome of a sign request. */
sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
