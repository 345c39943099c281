package com.intellij.ide.L.I;

/** Licence source: the licence server. The server stand-in always refuses. */
public final class Pb extends com.intellij.ide.L.m<Object> {
  Pb(U manager, com.intellij.ide.L.C session, long key) {
  }
}
