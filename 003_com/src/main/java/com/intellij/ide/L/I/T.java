package com.intellij.ide.L.I;

import java.io.File;

/** Connector of a licence manager: product, attempts, host and the data directory. */
final class T extends com.intellij.ide.L.C {
  final J manager;
  final com.intellij.ide.L.Z product;
  final int attempts;
  final String host;
  final File dataDir;

  T(J manager, com.intellij.ide.L.Z product, int attempts, String attemptsText, long key, String host, J owner, File dataDir) {
    this.manager = manager;
    this.product = product;
    this.attempts = attempts;
    this.host = host;
    this.dataDir = dataDir;
  }
}
