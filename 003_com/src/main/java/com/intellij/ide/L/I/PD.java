package com.intellij.ide.L.I;

import java.util.List;

/** An account licence request: product info, kind and the licences to ask for. */
public final class PD {
  final com.intellij.ide.L.F.PH info;
  final P7 kind;
  final List<?> licences;

  public PD(long key, com.intellij.ide.L.F.PH info, P7 kind, List<?> licences) {
    this.info = info;
    this.kind = kind;
    this.licences = licences;
  }
}
