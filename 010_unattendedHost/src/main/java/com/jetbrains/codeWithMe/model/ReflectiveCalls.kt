package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Calls that the code reaches through numeric keys: the key names a method in a packed method table. That table is not
 * part of this source, so no key resolves here.
 */
object ReflectiveCalls {
  fun packArguments(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  fun packArgs(vararg arguments: Any?): Array<Any?> = packArguments(*arguments)

  fun lookupMethod(key: Long, seed: Long): Method =
    throw IllegalStateException("No method table: key $key cannot be resolved")

  fun resolveMethod(key: Long, seed: Long): Method = lookupMethod(key, seed)
}
