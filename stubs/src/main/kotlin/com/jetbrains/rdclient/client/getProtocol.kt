// Stand-in for the frontend's protocol accessor (com.jetbrains.rdclient.client): the protocol models of an app session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ProtocolModel

fun getProtocol(session: ClientAppSession): ProtocolModel = session.getService(ProtocolModel::class.java)!!
