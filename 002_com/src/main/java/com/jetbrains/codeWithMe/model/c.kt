package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * The obfuscator's member lookup: a call site names its target by a numeric key. The key table is not part of
 * the sources, so no key resolves here; a lookup fails with the key it was given.
 */
object c {
  @JvmStatic
  fun d(): Array<Any?> = arrayOf()

  @JvmStatic
  fun d(key: Long, seed: Long): Method =
    throw NoSuchMethodException("member key $key (seed $seed) is not in the key table")
}
