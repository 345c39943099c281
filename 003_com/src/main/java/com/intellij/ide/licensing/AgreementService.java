package com.intellij.ide.licensing;

/** A licence entry: an item recorded for an account. */
public class AgreementService {
  public final SessionData account;
  public final RemoteItem item;
  public final boolean valid;
  public final boolean registered;

  public AgreementService(SessionData account, RemoteItem item, boolean valid, long key, boolean registered) {
    this.account = account;
    this.item = item;
    this.valid = valid;
    this.registered = registered;
  }
}
