package com.intellij.ide.dialog;

/** The controller of a session panel. */
public interface Controller {
}
