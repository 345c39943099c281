package com.intellij.ide.L.F;

/** Context of a page view of the licence dialog. */
public final class I {
}
