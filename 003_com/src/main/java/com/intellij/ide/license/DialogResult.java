package com.intellij.ide.license;

/** The answer of a licence submit dialog; its constants are reached through the member table only. */
public enum DialogResult {
}
