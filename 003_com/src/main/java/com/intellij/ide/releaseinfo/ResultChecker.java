package com.intellij.ide.releaseinfo;

/** Tells whether a licence-server answer is acceptable. */
@FunctionalInterface
public interface ResultChecker<T> {
  boolean check(T result, Throwable error) throws Throwable;
}
