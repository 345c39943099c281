// Stand-in for the host platform's BrowserUtil (com.intellij.ide): no browser is opened.
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
  }
}
