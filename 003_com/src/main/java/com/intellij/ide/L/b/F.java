package com.intellij.ide.L.b;

/** Licensing texts source of a product, by its name. */
public final class F implements com.intellij.ide.L.F.S {
  private final String name;

  public F(String name, long key, char keyLow) {
    this.name = name;
  }

  public String getName() { return name; }
}
