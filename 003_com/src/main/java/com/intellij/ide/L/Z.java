package com.intellij.ide.L;

/** Descriptor of one licensed product (or session): its name. */
public class Z {
  private final String name;

  public Z(String name) {
    this.name = name;
  }

  public String getName() { return name; }

  @Override
  public boolean equals(Object other) {
    return other instanceof Z && ((Z)other).name.equals(name);
  }

  @Override
  public int hashCode() { return name.hashCode(); }
}
