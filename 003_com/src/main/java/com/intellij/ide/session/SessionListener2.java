package com.intellij.ide.session;

/** Listens to the licence entries of a channel. */
public interface SessionListener2 {
}
