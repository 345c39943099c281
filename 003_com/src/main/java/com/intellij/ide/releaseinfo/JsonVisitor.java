package com.intellij.ide.releaseinfo;

/** Callbacks of a streamed JSON reader. */
public interface JsonVisitor {
  boolean setProperty(long key, String name, String value);

  boolean acquire(String name, long key);

  boolean release(String name, long key);

  boolean canRelease(String name, long key);

  boolean clearValues(long key, String name);
}
