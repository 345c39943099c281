package com.intellij.ide.L.I;

/** Visitor that takes the first scalar value at one path. */
final class b implements S {
  private final String pattern;
  private final Lw source;
  String result;

  b(long key, String pattern, Lw source) {
    this.pattern = pattern;
    this.source = source;
  }

  @Override
  public boolean value(String path, String text) {
    if ((pattern != null ? pattern : source.path).equals(path)) {
      result = text;
      return false;
    }
    return true;
  }
}
