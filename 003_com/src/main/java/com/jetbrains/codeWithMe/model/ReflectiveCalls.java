package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The same numeric-key member lookup as {@link ReflectionHelper}, under the name some callers use. */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Object[] args(Object... values) { return ReflectionHelper.args(values); }
  public static Object[] noArgs() { return ReflectionHelper.noArgs(); }
  public static Method method(long key, long seed) { return ReflectionHelper.method(key, seed); }
  public static Field field(long key, long seed) { return ReflectionHelper.field(key, seed); }
}
