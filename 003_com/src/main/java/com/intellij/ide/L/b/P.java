package com.intellij.ide.L.b;

/** A licensed plugin: its id and product code. */
public final class P {
  private final String id;
  private final String productCode;

  public P(String id, String productCode) {
    this.id = id;
    this.productCode = productCode;
  }

  public String getId() { return id; }

  public String getProductCode() { return productCode; }
}
