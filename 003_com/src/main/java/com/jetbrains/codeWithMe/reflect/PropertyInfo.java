package com.jetbrains.codeWithMe.reflect;

import java.lang.reflect.Method;

/** A bean property: its name, type and accessors. */
public final class PropertyInfo {
  private final String name;
  private final Class<?> type;
  private final Method reader;
  private final Method writer;

  public PropertyInfo(String name, Class<?> type, Method reader, long key, Method writer) {
    this.name = name;
    this.type = type;
    this.reader = reader;
    this.writer = writer;
  }

  public String name(long key) { return name; }

  public Class<?> type(long key) { return type; }

  public Method reader(long key) { return reader; }

  public Method writer(long key) { return writer; }
}
