package com.intellij.ide.L;

/** A source of licences (a handler) of kind T. */
public abstract class m<T> {
}
