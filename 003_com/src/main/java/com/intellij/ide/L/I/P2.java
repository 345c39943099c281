package com.intellij.ide.L.I;

/** Result of an account licence request. */
public final class P2 {
}
