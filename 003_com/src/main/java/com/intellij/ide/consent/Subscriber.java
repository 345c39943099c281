package com.intellij.ide.consent;

/** Is told when the consent state changes. */
public interface Subscriber {
}
