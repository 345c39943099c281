package com.intellij.ide.L.I;

/** A path into a JSON document: field names from the root, joined by '/'. */
public final class Lw {
  final String path;

  public Lw(String path) {
    this.path = path;
  }
}
