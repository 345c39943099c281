package com.intellij.ide.dialog;

/** Runs the connect flow for a target. */
public interface RemoteRequestHandler {
  void handle(long action, RemoteTarget target, char actionName);
}
