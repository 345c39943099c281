package com.intellij.ide.L.L;

/** Dispatches the changes of a dialog page model. */
public final class B {
}
