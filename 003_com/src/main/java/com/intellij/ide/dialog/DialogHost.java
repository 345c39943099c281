package com.intellij.ide.dialog;

/** The owner of a dialog action. */
public interface DialogHost {
}
