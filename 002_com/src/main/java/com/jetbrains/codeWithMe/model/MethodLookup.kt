package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** The obfuscator's member lookup under another name: see [c]. */
object MethodLookup {
  @JvmStatic
  fun arguments(): Array<Any?> = c.d()

  @JvmStatic
  fun find(key: Long, seed: Long): Method = c.d(key, seed)
}
