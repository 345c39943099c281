package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/** Builds a named request and gives it a fresh transaction id when it is encoded. */
object TurnRequestCreator {
  class RequestWrapper(val name: String, val message: Message) {
    fun encode(stack: StunStack): ByteArray? {
      if (message.transactionID == null) {
        message.transactionID = TransactionID.createNewTransactionID().bytes
      }
      return message.encode(stack)
    }
  }

  fun create(name: String, builder: () -> Message): RequestWrapper = RequestWrapper(name, builder())
}
