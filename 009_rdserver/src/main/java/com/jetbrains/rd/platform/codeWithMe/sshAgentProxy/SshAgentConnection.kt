package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity

/** The ssh-agent the backend forwards local agent requests to (the client's agent). */
interface SshAgentConnection {
  fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity>
  fun sign(arg: SignRequestArg): SignRequestResult
}
