package com.intellij.ide.L.I;

import java.util.List;

/** Licensing texts of a manager's product, read from its source; no texts are known without licence data. */
final class PT implements com.intellij.ide.L.i {
  private final J manager;
  private final com.intellij.ide.L.F.S source;

  PT(J manager, com.intellij.ide.L.F.S source, long key, char keyLow) {
    this.manager = manager;
    this.source = source;
  }

  @Override public com.intellij.ide.L.n P(long key, com.intellij.ide.L.Z session, boolean first, boolean second, char tail) { return null; }
  @Override public boolean P(long key, com.intellij.ide.L.Z session, char tail, boolean first, boolean second) { return false; }
  @Override public void P(com.intellij.ide.L.Z session, boolean first, boolean second, long key) { }
  @Override public void P(com.intellij.ide.L.Z session, long key, char tail) { }
  @Override public void P(com.intellij.ide.L.Z session, long key, Z value) { }
  @Override public List P(com.intellij.ide.L.Z session, long key, com.intellij.P.I.F filter) { return List.of(); }
  @Override public String F(com.intellij.ide.L.Z session, long key, boolean flag) { return null; }
  @Override public String P(long key, char tail, com.intellij.ide.L.Z session, boolean flag) { return null; }
  @Override public String L(long key, com.intellij.ide.L.Z session, boolean flag) { return null; }
  @Override public String w(com.intellij.ide.L.Z session, long key, boolean flag) { return null; }
  @Override public String b(long key, char tail, com.intellij.ide.L.Z session, boolean flag) { return null; }
  @Override public com.intellij.ide.L.F.S P(long key) { return source; }
  @Override public String P(long key, com.intellij.ide.L.Z session) { return null; }
  @Override public String L(long key, com.intellij.ide.L.Z session) { return null; }
  @Override public String b(com.intellij.ide.L.Z session, long key) { return null; }
  @Override public String P(com.intellij.ide.L.Z session, String text, long key) { return text; }
  @Override public String P(long key, String text) { return text; }
}
