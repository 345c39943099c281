package com.intellij.ide.licensing;

/** Listens to the licence entries of a channel. */
public interface SessionListener2 {
}
