// Stand-in for the host platform's LoadingState (com.intellij.diagnostic): the stand-in application is ready at once.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() { return true; }
}
