package com.intellij.ide.L.F.L;

/** Body content of a dialog page. */
public abstract class M {
}
