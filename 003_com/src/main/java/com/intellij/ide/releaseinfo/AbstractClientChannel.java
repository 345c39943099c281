package com.intellij.ide.releaseinfo;

/** Base of a licence channel bound to a session or plugin registry. */
public abstract class AbstractClientChannel extends RemoteBase {
  protected AbstractClientChannel(Object owner, String name) {
    super(owner, name);
  }
}
