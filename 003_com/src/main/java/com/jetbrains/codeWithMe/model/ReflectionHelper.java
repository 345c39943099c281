package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The product's numeric-key member lookup under its other names; lookups go to {@link c} (the table of keys to
 * members is not part of this source, so every lookup throws); the argument packers do their plain work.
 */
public final class ReflectionHelper {
  private ReflectionHelper() {
  }

  private static Object[] packed(Object[] values) {
    return values == null ? new Object[]{null} : values;
  }

  public static Object[] args(Object... values) { return packed(values); }
  public static Object[] arguments(Object... values) { return packed(values); }
  public static Object[] elementArguments(Object... values) { return packed(values); }
  public static Object[] nodeListArguments(Object... values) { return packed(values); }
  public static Object[] index(Object... values) { return packed(values); }
  public static Object[] pack(Object... values) { return packed(values); }
  public static Object[] packArgs(Object... values) { return packed(values); }
  public static Object[] packArguments(Object... values) { return packed(values); }
  public static Object[] emptyArgs() { return new Object[0]; }
  public static Object[] emptyArguments() { return new Object[0]; }
  public static Object[] noArgs() { return new Object[0]; }
  public static Object[] noArguments() { return new Object[0]; }

  // One key table for the whole product: the lookups are those of c.
  public static Method method(long key, long seed) { return c.d(key, seed); }
  public static Method findMethod(long key, long seed) { return c.d(key, seed); }
  public static Method getMethod(long key, long seed) { return c.d(key, seed); }
  public static Method lookupMethod(long key, long seed) { return c.d(key, seed); }
  public static Method resolveMethod(long key, long seed) { return c.d(key, seed); }
  public static Field field(long key, long seed) { return c.c(key, seed); }
  public static Field findField(long key, long seed) { return c.c(key, seed); }
  public static Field getField(long key, long seed) { return c.c(key, seed); }
  public static Field resolveField(long key, long seed) { return c.c(key, seed); }
}
