package com.intellij.ide.license;

/** The licensed product a licence dialog is about. */
public interface SessionData {
}
