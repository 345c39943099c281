package com.intellij.ide.licensing;

/** Holds the licence of a product. */
public interface LicenseHolder {
}
