package com.intellij.ide.L.I;

/** Licence source: the trial. */
final class Py extends com.intellij.ide.L.m<Object> {
  Py(com.intellij.ide.L.C session, long key) {
  }
}
