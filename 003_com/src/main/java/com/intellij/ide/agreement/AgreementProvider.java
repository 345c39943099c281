package com.intellij.ide.agreement;

/** The end-user agreement text of the product. */
public final class AgreementProvider {
  private static final AgreementProvider INSTANCE = new AgreementProvider();
  private volatile String text = "";

  public static AgreementProvider instance() {
    return INSTANCE;
  }

  public String getText() {
    return text;
  }
}
