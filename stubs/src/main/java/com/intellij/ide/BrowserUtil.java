// Stand-in for the host platform's BrowserUtil (com.intellij.ide): no browser is opened; the last address is kept.
package com.intellij.ide;

public final class BrowserUtil {
  private static volatile String lastUrl;

  private BrowserUtil() {
  }

  public static void browse(String url) {
    lastUrl = url;
  }

  public static String getLastUrl() {
    return lastUrl;
  }
}
