package com.intellij.ide.L;

/** Listener told when licensing of a product has started. */
public interface f {
}
