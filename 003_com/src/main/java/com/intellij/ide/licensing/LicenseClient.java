package com.intellij.ide.licensing;

/** A licence client of a product. */
public interface LicenseClient {
}
