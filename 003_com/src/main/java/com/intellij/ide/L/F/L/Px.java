package com.intellij.ide.L.F.L;

/** Marks a notice page of the licence dialog. */
interface Px {
}
