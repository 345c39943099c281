package com.intellij.ide.licensing;

import com.intellij.account.store.AssetFile;
import com.intellij.ide.releaseinfo.SetupException;

/** The ticket operations a licence session drives. */
public interface SessionListener {
  void ensureTicket(long key);

  void disconnect(long key);

  void setListener(long key, char keyLow, AssetFile activator) throws SetupException;
}
