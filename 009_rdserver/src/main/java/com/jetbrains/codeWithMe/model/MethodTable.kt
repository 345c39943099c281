package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The method table reached by numeric keys; see [ReflectiveCalls]. */
object MethodTable {
  fun emptyArguments(): Array<Any?> = ReflectiveCalls.packArguments()

  fun lookup(key: Long, seed: Long): Method = ReflectiveCalls.lookupMethod(key, seed)
}
