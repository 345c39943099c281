package com.intellij.ide.consent;

import com.intellij.ide.releaseinfo.Listener;

/** The state behind a consent page: the answers the user gave and whether the page is done. */
public class ConsentRecord {
  protected final Host host;
  private volatile boolean disposed;
  private volatile String email;
  private volatile boolean privacyAccepted;
  private volatile boolean detailsRequested;

  protected ConsentRecord(Host host) {
    this.host = host;
  }

  /** Checks whether the answer [peer] completes the consent; the plain record has nothing to check. */
  protected void checkCompleted(Listener peer, long pid) {
  }

  public boolean isEnabled(long flags) { return !disposed; }

  /** Fetches the state again; the plain record holds no remote state. */
  public void refresh(long pid) {
  }

  /** Tells the subscribers of a change; the plain record has none. */
  void forEachSubscriber(long pid) {
  }

  public boolean isDisposed() { return disposed; }

  /** The page is closed: no more updates. */
  public void done() { disposed = true; }

  public void submitEmail(String address) { email = address; }

  public String getEmail() { return email; }

  public void acceptPrivacyAgreement() { privacyAccepted = true; }

  public boolean isPrivacyAccepted() { return privacyAccepted; }

  public void openStatisticsDetails() { detailsRequested = true; }

  public boolean isDetailsRequested() { return detailsRequested; }
}
