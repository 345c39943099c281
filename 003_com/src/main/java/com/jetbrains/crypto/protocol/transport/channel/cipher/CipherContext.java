package com.jetbrains.crypto.protocol.transport.channel.cipher;

/** Parameters a cipher is set up with. */
public interface CipherContext {
}
