package com.intellij.ide.dialog;

/** A licence component of an account. */
public interface LicenseComponent {
}
