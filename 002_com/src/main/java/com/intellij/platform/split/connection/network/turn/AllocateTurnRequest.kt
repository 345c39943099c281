/*
 * A suspend handler that passes each message to turnClient's allocation activation.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal class AllocateTurnRequest(private val turnClient: TurnClient) : suspend (Message) -> Message {

  override suspend fun invoke(message: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(message)
    // The same message object is returned unchanged.
    return message
  }
}
