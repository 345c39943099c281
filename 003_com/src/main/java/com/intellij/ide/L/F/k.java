package com.intellij.ide.L.F;

import com.intellij.ide.L.Z;
import java.util.List;

/** Default licensing texts of a product: with no product data every text is absent. */
public class k implements com.intellij.ide.L.i {
  private final S source;

  public k(com.intellij.ide.L.b.F source, long key) {
    this.source = source;
  }

  @Override public com.intellij.ide.L.n P(long key, Z session, boolean first, boolean second, char tail) { return null; }
  @Override public boolean P(long key, Z session, char tail, boolean first, boolean second) { return false; }
  @Override public void P(Z session, boolean first, boolean second, long key) { }
  @Override public void P(Z session, long key, char tail) { }
  @Override public void P(Z session, long key, com.intellij.ide.L.I.Z value) { }
  @Override public List P(Z session, long key, com.intellij.P.I.F filter) { return List.of(); }
  @Override public String F(Z session, long key, boolean flag) { return null; }
  @Override public String P(long key, char tail, Z session, boolean flag) { return null; }
  @Override public String L(long key, Z session, boolean flag) { return null; }
  @Override public String w(Z session, long key, boolean flag) { return null; }
  @Override public String b(long key, char tail, Z session, boolean flag) { return null; }
  @Override public S P(long key) { return source; }
  @Override public String P(long key, Z session) { return null; }
  @Override public String L(long key, Z session) { return null; }
  @Override public String b(Z session, long key) { return null; }
  @Override public String P(Z session, String text, long key) { return text; }
  @Override public String P(long key, String text) { return text; }
}
