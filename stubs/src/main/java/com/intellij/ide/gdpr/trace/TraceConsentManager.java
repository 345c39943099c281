// Stand-in for the host platform's TraceConsentManager (com.intellij.ide.gdpr.trace): trace consent cannot be collected here.
package com.intellij.ide.gdpr.trace;

public final class TraceConsentManager {
  private static final TraceConsentManager INSTANCE = new TraceConsentManager();

  public static TraceConsentManager getInstance() { return INSTANCE; }

  public boolean canCollectTraceConsent() { return false; }
}
