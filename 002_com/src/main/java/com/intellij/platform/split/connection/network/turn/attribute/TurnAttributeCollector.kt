package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message

/** Reads TURN/STUN attributes from a response. */
object TurnAttributeCollector {
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
    ?: throw IllegalArgumentException("no LIFETIME attribute")

  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw IllegalArgumentException("no XOR-MAPPED-ADDRESS attribute")
    return attribute.getAddress(message.transactionID)
  }

  fun getRelayedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                    ?: throw IllegalArgumentException("no XOR-RELAYED-ADDRESS attribute")
    return attribute.getAddress(message.transactionID)
  }
}
