package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Calls that the code reaches through numeric keys: the key names a method in a packed method table. That table is not
 * part of this source, so no key resolves here.
 */
object ReflectedCalls {
  fun packArguments(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  fun lookupMethod(key: Long, seed: Long): Method =
    throw IllegalStateException("No method table: key $key cannot be resolved")
}
