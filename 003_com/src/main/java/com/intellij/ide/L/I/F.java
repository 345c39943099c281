package com.intellij.ide.L.I;

/** Settings of the licence activation view. */
public final class F {
}
