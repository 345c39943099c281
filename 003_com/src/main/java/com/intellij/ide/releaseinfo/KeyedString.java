package com.intellij.ide.releaseinfo;

/** A string value with its key. */
public class KeyedString {
  public final long key;
  public final String value;

  public KeyedString(long key, String value) {
    this.key = key;
    this.value = value;
  }
}
