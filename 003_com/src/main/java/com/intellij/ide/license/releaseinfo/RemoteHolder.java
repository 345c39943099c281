package com.intellij.ide.license.releaseinfo;

/** Holds a value fetched from a remote service. */
public class RemoteHolder<T> {
  private volatile T value;

  public T get() { return value; }

  public void set(T value) { this.value = value; }
}
