// Stand-in for the frontend's project session accessors (com.jetbrains.rdclient.client): a project's session with its backend.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProtocolModel

/** The frontend session of one project: its protocol models. */
open class FrontendProjectSession(val protocolModel: ProtocolModel = ProtocolModel())

val Project.frontendProjectSession: FrontendProjectSession get() = getService(FrontendProjectSession::class.java)!!

val FrontendProjectSession.protocolModel: ProtocolModel get() = protocolModel
