package com.intellij.ide.L;

import java.util.List;

/** Per-product licensing texts, links and error reporting. */
public interface i {
  n P(long key, Z session, boolean first, boolean second, char tail);

  boolean P(long key, Z session, char tail, boolean first, boolean second);

  void P(Z session, boolean first, boolean second, long key);

  void P(Z session, long key, char tail);

  void P(Z session, long key, com.intellij.ide.L.I.Z value);

  List P(Z session, long key, com.intellij.P.I.F filter);

  String F(Z session, long key, boolean flag);

  String P(long key, char tail, Z session, boolean flag);

  String L(long key, Z session, boolean flag);

  String w(Z session, long key, boolean flag);

  String b(long key, char tail, Z session, boolean flag);

  com.intellij.ide.L.F.S P(long key);

  String P(long key, Z session);

  String L(long key, Z session);

  String b(Z session, long key);

  String P(Z session, String text, long key);

  String P(long key, String text);
}
