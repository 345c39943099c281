package com.intellij.ide.dialog;

/** Who owns a licence session. */
public interface SessionOwnership {
}
