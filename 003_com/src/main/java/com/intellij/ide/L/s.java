package com.intellij.ide.L;

/** A licensing event reported to the registry. */
public interface s {
}
