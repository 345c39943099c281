// Stand-in for the IDE protocol's Solution model (com.jetbrains.rd.ide.model): a project's root model holding its extensions.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

open class Solution(val name: String = "solution") {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  /** Set once the client may get messages of this solution's models. */
  val isLoaded: Property<Boolean> = Property(false)

  fun <T : Any> getOrCreateExtension(clazz: Class<T>, create: () -> T): T = clazz.cast(extensions.computeIfAbsent(clazz) { create() })
}
