package com.intellij.ide.L.I;

/** Visitor of a streamed JSON document; each callback returns false to stop the walk. */
interface S {
  boolean objectStart(String path);

  boolean objectEnd(String path);

  boolean arrayStart(String path);

  boolean arrayEnd(String path);

  boolean value(String path, String text);
}
