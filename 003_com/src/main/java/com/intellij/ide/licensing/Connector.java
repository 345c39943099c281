package com.intellij.ide.licensing;

/** The product side of a licence client. */
public interface Connector {
  Object createSettings(long key, char keyLow);
}
