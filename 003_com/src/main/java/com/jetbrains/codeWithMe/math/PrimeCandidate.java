package com.jetbrains.codeWithMe.math;

import java.math.BigInteger;

/** Outcome of a Miller-Rabin probable-prime test. */
public final class PrimeCandidate {
  private final boolean provablyComposite;
  private final BigInteger factor;

  private PrimeCandidate(boolean provablyComposite, BigInteger factor) {
    this.provablyComposite = provablyComposite;
    this.factor = factor;
  }

  static PrimeCandidate probablyPrime() {
    return new PrimeCandidate(false, null);
  }

  static PrimeCandidate provablyCompositeWithFactor(BigInteger factor) {
    return new PrimeCandidate(true, factor);
  }

  static PrimeCandidate provablyCompositeNotPrimePower() {
    return new PrimeCandidate(true, null);
  }

  public static boolean isPrimaryMode() {
    return false;
  }

  public static boolean isSecondaryMode() {
    return false;
  }

  public boolean isProvablyComposite() {
    return provablyComposite;
  }

  public BigInteger getFactor() {
    return factor;
  }

  public boolean isNotPrimePower() {
    return provablyComposite && factor == null;
  }
}
