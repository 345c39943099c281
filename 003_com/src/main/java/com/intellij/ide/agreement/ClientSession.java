package com.intellij.ide.agreement;

/** The client session an agreement belongs to. */
public interface ClientSession {
}
