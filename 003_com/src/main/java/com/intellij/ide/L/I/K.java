package com.intellij.ide.L.I;

/** Licence item of one licensed plugin of a manager: it has no licence until one is found. */
final class K {
  final com.intellij.ide.L.b.P plugin;
  final com.intellij.ide.L.b.n source;

  K(J manager, com.intellij.ide.L.b.P plugin, long key, com.intellij.ide.L.b.n source) {
    this.plugin = plugin;
    this.source = source;
  }

  com.intellij.P.I.F getStatus() { return null; }
}
