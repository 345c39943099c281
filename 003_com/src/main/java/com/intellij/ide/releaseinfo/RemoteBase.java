package com.intellij.ide.releaseinfo;

/** Base of a licence channel: its owner and name. */
public abstract class RemoteBase {
  protected final Object owner;
  protected final String name;

  protected RemoteBase(Object owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
