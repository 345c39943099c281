package com.intellij.ide.dialog;

import com.intellij.ide.subscription.SessionData;

/** The model of the licence/agreement connect flow. */
public interface RemoteTarget {
  /** The extra text of the subscription opt-in for [session]. */
  String getAdditionMessage(SessionData session);

  /** The session of the running product. */
  SessionData getSettings(long key);

  /** Whether subscription tips can be offered for [session]. */
  boolean areSubscriptionTipsAvailable(SessionData session, long key);
}
