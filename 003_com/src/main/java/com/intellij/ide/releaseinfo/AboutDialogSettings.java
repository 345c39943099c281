package com.intellij.ide.releaseinfo;

/** Settings of an account request. */
public class AboutDialogSettings {
}
