// Stand-in for the host platform's LocalConsentOptions (com.intellij.ide.gdpr.localConsents): keeps the local permissions.
package com.intellij.ide.gdpr.localConsents;

public final class LocalConsentOptions {
  public static final LocalConsentOptions INSTANCE = new LocalConsentOptions();
  private volatile boolean traceDataCollectionNonCom;

  public void setTraceDataCollectionNonComPermission(boolean allowed) { traceDataCollectionNonCom = allowed; }
}
