package com.intellij.ide.L.I;

/**
 * Visitor of a streamed JSON document; each callback returns false to stop the walk. The structure callbacks go on by
 * default.
 */
interface S {
  default boolean objectStart(String path) { return true; }

  default boolean objectEnd(String path) { return true; }

  default boolean arrayStart(String path) { return true; }

  default boolean arrayEnd(String path) { return true; }

  boolean value(String path, String text);
}
