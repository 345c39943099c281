package com.intellij.ide.L.F.L;

/** Result of a licence activation: the source that gave it and the licence or account result. */
final class PL {
  final Object source;
  final Object license;

  PL(com.intellij.ide.L.I.Pb panel, com.intellij.P.I.F license) {
    this.source = panel;
    this.license = license;
  }

  PL(com.intellij.ide.L.I.P_ provider, com.intellij.ide.L.I.P2 result) {
    this.source = provider;
    this.license = result;
  }
}
