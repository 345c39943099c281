package com.intellij.ide.releaseinfo;

/** A property name to capture from a JSON response. */
public class ArgumentSource {
  public final String name;

  public ArgumentSource(String name) {
    this.name = name;
  }
}
