package com.intellij.ide.session;

/** The running client session, and the counter the guarded code paths bump. */
public final class ClientSession {
  private static final ClientSession ACTIVE = new ClientSession();
  private static int[] counters;

  private ClientSession() {
  }

  public static ClientSession getActive() {
    return ACTIVE;
  }

  public static void update(int[] values) {
    counters = values;
  }
}
