package com.intellij.ide.dialog;

import com.intellij.openapi.application.Application;

/** Work to do with the application once it is there. */
@FunctionalInterface
public interface AppDisposable {
  void run(Application application);
}
