package com.intellij.ide.L.I;

/** The licence dialog channel of a manager's product. */
final class P5 extends com.intellij.ide.L.F.Pq {
  P5(J manager, String host, com.intellij.ide.L.Z info, com.intellij.ide.L.F.Py presenter, long key,
     com.intellij.ide.L.F.PP ownership, com.intellij.ide.L.f listener, String text) {
  }
}
