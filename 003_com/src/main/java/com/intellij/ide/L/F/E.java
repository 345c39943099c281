package com.intellij.ide.L.F;

import com.intellij.openapi.application.Application;

/** Work to run on the application once it is there. */
@FunctionalInterface
public interface E {
  void P(Application application);
}
