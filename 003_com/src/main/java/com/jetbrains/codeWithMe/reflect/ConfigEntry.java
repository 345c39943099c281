package com.jetbrains.codeWithMe.reflect;

/** One entry of a service configuration document: a value, two attributes and the closing attribute. */
public final class ConfigEntry {
  private final String value;
  private final String first;
  private final String second;
  private final String last;

  public ConfigEntry(String value, String first, String second, String last) {
    this.value = value;
    this.first = first;
    this.second = second;
    this.last = last;
  }

  public String getValue(long key) { return value; }

  public String getFirst(long key) { return first; }

  public String getSecond(long key) { return second; }

  public String getLast(long key) { return last; }
}
