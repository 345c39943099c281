package com.intellij.ide.collab;

/** The licence client of a running session. */
public interface LicenseClient {
}
