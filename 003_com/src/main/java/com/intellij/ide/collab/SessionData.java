package com.intellij.ide.collab;

/** A session shown in the session panels. */
public interface SessionData {
}
