// Stand-in for the host platform's StartupUtil (com.intellij.platform.ide.bootstrap): only the members this project calls.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  /** Completed with true when this start is the first start of the installation. */
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(null);

  private StartupUtil() {
  }
}
