package com.jetbrains.L.P;

/** A pair of values. */
public final class PH<A, B> {
  private final A first;
  private final B second;

  public PH(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() { return first; }

  public B getSecond() { return second; }
}
