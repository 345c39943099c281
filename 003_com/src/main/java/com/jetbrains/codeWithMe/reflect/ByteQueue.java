package com.jetbrains.codeWithMe.reflect;

/** BLAKE2b parameter block (RFC 7693 section 2.5): sizes and tree-hash settings, and the chain value they start. */
final class ByteQueue {
  private static final long[] IV = {
    0x6a09e667f3bcc908L, 0xbb67ae8584caa73bL, 0x3c6ef372fe94f82bL, 0xa54ff53a5f1d36f1L,
    0x510e527fade682d1L, 0x9b05688c2b3e6c1fL, 0x1f83d9abfb41bd6bL, 0x5be0cd19137e2179L
  };

  private int digestLength = 64;
  private int fanout = 1;
  private int depth = 1;
  private int nodeDepth;
  private long nodeOffset;

  int digestLength(long key, char keyLow) { return digestLength; }

  int fanout(long key, char keyLow) { return fanout; }

  int depth(long key) { return depth; }

  int nodeDepth(long key, char keyLow) { return nodeDepth; }

  long nodeOffset(long key) { return nodeOffset; }

  /** The starting chain value: IV xor the parameter block (no key, salt or personalisation). */
  long[] initialChain(long key) {
    long[] h = IV.clone();
    h[0] ^= digestLength | (long) fanout << 16 | (long) depth << 24;
    h[1] ^= nodeOffset;
    h[2] ^= nodeDepth;
    return h;
  }

  /** Little-endian 64-bit word at {@code offset}. */
  static long readLong(byte[] bytes, int offset) {
    long value = 0;
    for (int i = 7; i >= 0; i--) {
      value = value << 8 | (bytes[offset + i] & 0xff);
    }
    return value;
  }
}
