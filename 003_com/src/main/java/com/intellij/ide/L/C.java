package com.intellij.ide.L;

/** Licensing connector of one product: where its licence comes from. */
public abstract class C {
}
