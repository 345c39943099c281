package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The same numeric-key member lookup as {@link ReflectionHelper}, under the name some callers use. */
public final class ReflectionRegistry {
  private ReflectionRegistry() {
  }

  public static Method method(long key, long seed) { return ReflectionHelper.method(key, seed); }
  public static Field field(long key, long seed) { return ReflectionHelper.field(key, seed); }

  /** The arguments stored in a packed-arguments value (an {@code Object[]}); the seed goes last when it is wanted. */
  public static Object[] unpackArguments(Object packed, long seed) {
    return packed instanceof Object[] ? (Object[]) packed : ReflectionHelper.args(packed);
  }

  /** The arguments for a call that takes the seed and a flag. */
  public static Object[] createArguments(long seed, boolean flag) {
    return ReflectionHelper.args(seed, flag);
  }
}
