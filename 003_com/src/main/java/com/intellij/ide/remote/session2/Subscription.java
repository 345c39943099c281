package com.intellij.ide.remote.session2;

/** A subscription to a model property; closing it stops the updates. */
public interface Subscription extends AutoCloseable {
  @Override
  void close();
}
