package com.intellij.ide.dialog;

/** Handles an established connection. */
public interface ConnectionHandler {
}
