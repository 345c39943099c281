package com.intellij.ide.dialog;

import com.intellij.ide.AppLifecycleListener;

/** Runs a task when the application has started. */
class AppStartListener implements AppLifecycleListener {
  private final Runnable task;

  AppStartListener(Runnable task) {
    this.task = task;
  }

  @Override
  public void appStarted() {
    task.run();
  }
}
