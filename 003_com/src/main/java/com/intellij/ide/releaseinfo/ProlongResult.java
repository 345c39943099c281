package com.intellij.ide.releaseinfo;

/** The outcome of prolonging a ticket. */
public class ProlongResult {
}
