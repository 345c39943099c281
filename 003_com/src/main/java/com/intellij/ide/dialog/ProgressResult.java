package com.intellij.ide.dialog;

/** The result of the connect progress dialog. */
public interface ProgressResult {
}
