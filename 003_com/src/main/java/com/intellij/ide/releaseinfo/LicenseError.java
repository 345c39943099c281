package com.intellij.ide.releaseinfo;

/** The licence server refused with details. */
public class LicenseError extends RuntimeException {
  public final Object reason;
  public final Object link;
  public final Object details;
  public final Object extra;

  public LicenseError(String message, Object reason, Object link, Object details, Object extra) {
    super(message);
    this.reason = reason;
    this.link = link;
    this.details = details;
    this.extra = extra;
  }
}
