package com.intellij.ide.licensing.releaseinfo;

/** The restrictions of a licence, read from a licence key. */
public class LicenseInfo {
}
