package com.intellij.ide.releaseinfo;

/** The result of applying a licence check to an asset. */
public class ProxyResult {
  public final Object applied;

  public ProxyResult(Object applied, long key) {
    this.applied = applied;
  }
}
