/*
 * Takes a TURN refresh response, stores its lifetime attribute on the client, and returns the same
 * message unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

internal class TurnClientRefreshAllocationRequest(private val client: TurnClient) {
  suspend operator fun invoke(message: Message): Message {
    // The client's lifetime is updated before the message is returned.
    client.updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    return message
  }
}
