package com.intellij.ide.remote;

/** Accepts a licence event or throws why not. */
@FunctionalInterface
public interface EventFilter {
  boolean accept(Object event) throws Exception;
}
