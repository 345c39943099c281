package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls that the code reaches through numeric keys, under the names its callers use. All hand on to {@link c}: the key
 * table is not part of this source, so no key resolves here.
 */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Object[] packArguments(Object... arguments) { return c.a(arguments); }
  public static Object[] packArgs(Object... arguments) { return c.a(arguments); }
  public static Object[] args(Object... arguments) { return c.a(arguments); }
  public static Object[] noArgs() { return c.d(); }
  public static Method lookupMethod(long key, long seed) { return c.d(key, seed); }
  public static Method resolveMethod(long key, long seed) { return c.d(key, seed); }
  public static Method method(long key, long seed) { return c.d(key, seed); }
  public static Field field(long key, long seed) { return c.c(key, seed); }
}
