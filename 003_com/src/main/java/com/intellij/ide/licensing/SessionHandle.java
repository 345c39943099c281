package com.intellij.ide.licensing;

/** A licence gateway session. */
public interface SessionHandle {
}
