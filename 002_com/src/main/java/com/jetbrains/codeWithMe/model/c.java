package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The obfuscator's member lookup: a call site names its target by a numeric key. The key table is not part of
 * the sources, so no key resolves here; a lookup fails with the key it was given. The argument packers do their
 * plain work (a single null argument packs as {@code {null}}).
 */
public final class c {
  private c() {
  }

  public static Object[] a(Object... args) {
    return args == null ? new Object[]{null} : args;
  }

  public static Object[] d() {
    return new Object[0];
  }

  public static Method d(long key, long seed) {
    throw c.<RuntimeException>sneaky(new NoSuchMethodException(missing(key, seed)));
  }

  public static Field c(long key, long seed) {
    throw c.<RuntimeException>sneaky(new NoSuchFieldException(missing(key, seed)));
  }

  private static String missing(long key, long seed) {
    return "member key " + key + " (seed " + seed + ") is not in the key table";
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
