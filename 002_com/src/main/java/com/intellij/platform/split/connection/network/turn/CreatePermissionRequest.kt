/*
 * A suspend handler that, when invoked, asks turnClient to update the peer permissions for the one
 * stored peer address.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class CreatePermissionRequest(private val turnClient: TurnClient,
                                       private val transportPeerAddress: TransportAddress) : suspend (Message) -> Message {

  override suspend fun invoke(message: Message): Message {
    turnClient.updatePeerPermissions(transportPeerAddress)
    // The input is returned unchanged.
    return message
  }
}
