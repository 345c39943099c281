// Stand-in for the host platform's ApplicationNamesInfo (com.intellij.openapi.application): only the members this project calls.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.name", "IDEA");
  }

  public String getLowercaseProductName() {
    return System.getProperty("idea.product.name", "IDEA").toLowerCase(java.util.Locale.ROOT);
  }
}
