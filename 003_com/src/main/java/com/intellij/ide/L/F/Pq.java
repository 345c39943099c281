package com.intellij.ide.L.F;

/** The licence dialog's channel to the licensing of its products. */
public class Pq {
  /** The text shown for a product: its name. */
  public String L(com.intellij.ide.L.Z product) {
    return product.getName();
  }
}
