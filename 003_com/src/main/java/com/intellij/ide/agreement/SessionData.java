package com.intellij.ide.agreement;

/** The session an agreement is checked for. */
public interface SessionData {
}
