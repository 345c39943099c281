package com.intellij.ide.collab.ui;

/** A panel whose selection can be refreshed from its model. */
interface Lifecycle {
  void refreshSelection(long key);
}
