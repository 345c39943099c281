/*
 * A suspend handler with the same effect as the plain channel-bind handler: it activates the
 * channel for channelNumber and peerAddress and refreshes its lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class ChannelBindWithNonceRequest(private val turnClient: TurnClient,
                                           private val channelNumber: Char,
                                           private val peerAddress: TransportAddress) : suspend (Message) -> Message {

  override suspend fun invoke(message: Message): Message {
    val channelInfo = turnClient.getOrPutChannelInfo(channelNumber, peerAddress)
    channelInfo.state.set(ChannelState.ACTIVE)
    channelInfo.updateChannelLifetimeFromNow()
    // The message is returned as received, without being read.
    return message
  }
}
