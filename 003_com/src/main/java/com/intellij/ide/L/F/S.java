package com.intellij.ide.L.F;

/** Where a product's licensing texts come from. */
public interface S {
}
