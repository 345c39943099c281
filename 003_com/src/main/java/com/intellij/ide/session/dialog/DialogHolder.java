package com.intellij.ide.session.dialog;

/** Owns the dialog of a guarded channel. */
public interface DialogHolder extends com.intellij.ide.dialog.SessionOwnership {
}
