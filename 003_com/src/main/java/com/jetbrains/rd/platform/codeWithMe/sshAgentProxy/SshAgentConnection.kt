package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.IdentitiesRequest
import com.jetbrains.codeWithMe.model.SignRequest
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity

/** An ssh-agent answering the backend's forwarded requests. */
interface SshAgentConnection {
  fun requestIdentities(request: IdentitiesRequest): List<SshIdentity>
  fun sign(request: SignRequest): SignRequestResult
}
