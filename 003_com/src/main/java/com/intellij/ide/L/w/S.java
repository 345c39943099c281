package com.intellij.ide.L.w;

/** View of the licence activation dialog. */
public interface S {
}
