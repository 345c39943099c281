package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Calls that the code reaches through numeric keys, under another name: they hand on to [ReflectiveCalls], whose key
 * table is not part of this source, so no key resolves here.
 */
object ReflectedCalls {
  fun packArguments(vararg arguments: Any?): Array<Any?> = ReflectiveCalls.packArguments(*arguments)

  fun lookupMethod(key: Long, seed: Long): Method = ReflectiveCalls.lookupMethod(key, seed)
}
