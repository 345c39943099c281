package com.intellij.ide.releaseinfo;

import com.intellij.ide.L.F.E;
import com.intellij.openapi.application.Application;

import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

/** Runs the work on the application once its future is there (checked again on each event-queue turn). */
class Lu implements Runnable {
  private final Future future;
  private final E work;

  Lu(Future future, E work) {
    this.future = future;
    this.work = work;
  }

  @Override
  public void run() {
    if (future.isCancelled()) {
      return;
    }
    if (!future.isDone()) {
      SwingUtilities.invokeLater(this);
      return;
    }
    try {
      work.P((Application) future.get());
    }
    catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
