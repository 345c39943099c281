package com.intellij.ide.L.I;

/** Licence source: a licence code. No code is stored here, so it has no licence. */
final class Pc extends com.intellij.ide.L.m<Object> {
  Pc(com.intellij.ide.L.C session, long key, U manager) {
  }
}
