package com.intellij.ide.L.I;

import java.util.LinkedHashMap;
import java.util.Map;

/** Visitor that takes the first scalar value at each of several paths. */
final class FG implements S {
  private final Map<String, String> values = new LinkedHashMap<>();

  FG(Lw[] extra, Lw first, long key) {
    values.put(first.path, null);
    for (Lw path : extra) {
      values.put(path.path, null);
    }
  }

  @Override
  public boolean value(String path, String text) {
    if (values.containsKey(path) && values.get(path) == null) {
      values.put(path, text);
    }
    return values.containsValue(null);
  }

  /** The values found, by path (null where a path was absent). */
  Map<String, String> getResult(long key) { return values; }
}
