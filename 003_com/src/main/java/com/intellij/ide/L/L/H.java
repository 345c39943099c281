package com.intellij.ide.L.L;

/** Context of the licence dialog. */
public final class H {
}
