package com.intellij.ide.releaseinfo;

/** The outcome of setting up a licence gateway. */
public class SetupResult {
}
