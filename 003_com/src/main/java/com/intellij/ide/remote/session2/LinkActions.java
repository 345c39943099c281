package com.intellij.ide.remote.session2;

/** The model of the remote settings: options, links and restart. */
public interface LinkActions extends ItemFilter {
  /** Restarts with the changed settings. */
  void restart();
}
