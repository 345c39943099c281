package com.intellij.ide.licensing;

/** The account service. */
public class ClientSession {
  /** Records the guarded paths' counters (kept by {@link com.intellij.ide.session.ClientSession}). */
  public static void update(int[] counters) {
    com.intellij.ide.session.ClientSession.update(counters);
  }
}
