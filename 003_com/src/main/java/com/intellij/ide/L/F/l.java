package com.intellij.ide.L.F;

/** Identifier of a page of the licence dialog. */
public final class l {
  private final String id;

  public l(String id) {
    this.id = id;
  }

  public String getId() { return id; }
}
