package com.intellij.ide.L;

/** A licence source that accepts a licence handed to it. */
public abstract class V<T> extends m<T> {
}
