package com.intellij.ide.releaseinfo;

/** Match pattern: a value with the given name. */
public class NamedValue {
  public final String name;

  public NamedValue(String name) {
    this.name = name;
  }
}
