package com.intellij.ide.consent;

/** Is told when a value of the consent state changes. */
public interface ValueObserver {
}
