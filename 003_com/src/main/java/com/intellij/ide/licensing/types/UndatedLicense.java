package com.intellij.ide.licensing.types;

import com.intellij.license.model.LicenseData;

/** A licence without an end date. */
public interface UndatedLicense extends LicenseData {
}
