package com.jetbrains.codeWithMe.reflect;

/** Working state of one BLAKE2b digest (RFC 7693): chain value, counters, finalisation flags and the open block. */
final class DigestState {
  final long[] h = new long[8];
  final long[] t = new long[2];
  final long[] f = new long[2];
  final long[] m = new long[16];
  final long[] v = new long[16];
  final byte[] buffer = new byte[128];
  int bufPos;
  boolean lastNode;
  final int outLen;

  DigestState(long key, int outLen, char keyLow) {
    if (outLen < 1 || outLen > 64) {
      throw new IllegalArgumentException("digest length " + outLen + " is outside 1..64");
    }
    this.outLen = outLen;
  }
}
