package com.intellij.ide.L.F.P;

/** Marks a view with a header and a body. */
interface m {
}
