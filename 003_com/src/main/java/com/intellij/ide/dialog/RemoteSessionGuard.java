package com.intellij.ide.dialog;

/** The connect flow without dialogs: with no licence server to ask, it connects nothing and leaves the target as it is. */
public class RemoteSessionGuard implements RemoteRequestHandler {
  @Override
  public void handle(long action, RemoteTarget target, char actionName) {
  }
}
