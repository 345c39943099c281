package com.intellij.ide.releaseinfo;

/** A product identifier read from a licence asset. */
public class Identifier {
  public final String text;

  public Identifier(String text) {
    this.text = text;
  }
}
