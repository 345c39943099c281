package com.intellij.ide.L.I;

/** Host of a licence manager: the licence host name and the product. */
public final class Ly {
  final String host;
  final com.intellij.ide.L.Z product;

  public Ly(String host, com.intellij.ide.L.Z product) {
    this.host = host;
    this.product = product;
  }
}
