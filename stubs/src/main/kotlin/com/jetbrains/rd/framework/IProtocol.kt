// Stand-in for the RPC framework's IProtocol (com.jetbrains.rd.framework): holds the protocol's top-level models, made on first use.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap

open class IProtocol(val name: String = "protocol") {
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(clazz: Class<T>, create: () -> T): T = clazz.cast(extensions.computeIfAbsent(clazz) { create() })
}
