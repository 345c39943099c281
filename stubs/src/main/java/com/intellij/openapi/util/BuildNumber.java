// Stand-in for the host platform's BuildNumber (com.intellij.openapi.util): only the members this project calls.
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String productCode;
  private final String number;

  public BuildNumber(String productCode, String number) {
    this.productCode = productCode;
    this.number = number;
  }

  public String getProductCode() {
    return productCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return number.endsWith(".SNAPSHOT") ? number.substring(0, number.length() - ".SNAPSHOT".length()) : number;
  }
}
