package com.intellij.ide.session;

/** Listens to a guarded channel. */
public interface SessionInfo extends SessionListener2 {
}
