package com.intellij.ide.L;

/** A product entry of the licence registry. */
public class e {
  private final Z product;

  public e(Z product, long key, char keyLow) {
    this.product = product;
  }

  public Z getProduct() { return product; }
}
