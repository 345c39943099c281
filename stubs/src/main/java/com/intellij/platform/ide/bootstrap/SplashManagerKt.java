// Stand-in for the host platform's splash manager (com.intellij.platform.ide.bootstrap): there is no splash screen to hide.
package com.intellij.platform.ide.bootstrap;

import java.awt.Window;

public final class SplashManagerKt {
  private SplashManagerKt() { }

  public static void hideSplash() { }

  public static void hideSplashBeforeShow(Window window) { }
}
