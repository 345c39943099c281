package com.intellij.license.model;

/** The data of a licence. */
public interface LicenseData {
}
