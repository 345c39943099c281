package com.intellij.ide.releaseinfo;

import java.util.Map;

/** Sends one licence-server request. */
@FunctionalInterface
public interface ResponseFactory<T> {
  T create(Map map, boolean async) throws Throwable;
}
