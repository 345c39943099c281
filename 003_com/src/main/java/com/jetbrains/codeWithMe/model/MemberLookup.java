package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The numeric-key member lookup under another name: the same as {@link ReflectionHelper}. */
public final class MemberLookup {
  private MemberLookup() {
  }

  public static Object[] args(Object... values) { return ReflectionHelper.args(values); }
  public static Method method(long key, long seed) { return ReflectionHelper.method(key, seed); }
  public static Field field(long key, long seed) { return ReflectionHelper.field(key, seed); }
}
