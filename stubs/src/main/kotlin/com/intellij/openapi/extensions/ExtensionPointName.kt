// Stand-in for the host platform's ExtensionPointName. Extensions are found where a plug-in declares them:
// resource files META-INF/extensions/<extension point name>, one implementation class name a line,
// plus any registered in code through registerExtension.
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T> get() = extensions(name)

  fun getExtensions(): List<T> = extensionList

  fun forEachExtensionSafe(consumer: (T) -> Unit) = extensionList.forEach {
    try { consumer(it) } catch (e: Exception) { com.intellij.openapi.diagnostic.Logger.getInstance(name).error(e) }
  }

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull(predicate)

  fun registerExtension(extension: T) {
    registered.getOrPut(name) { CopyOnWriteArrayList() }.add(extension)
  }

  fun unregisterExtension(extension: T) {
    registered[name]?.remove(extension)
  }

  companion object {
    private val registered = ConcurrentHashMap<String, MutableList<Any>>()
    private val declared = ConcurrentHashMap<String, List<Any>>()

    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> extensions(name: String): List<T> {
      val fromResources = declared.computeIfAbsent(name) { load(it) }
      return (fromResources + registered[name].orEmpty()) as List<T>
    }

    /** The loader that declarations are read and their classes loaded with. */
    internal fun declarationLoader(): ClassLoader = Thread.currentThread().contextClassLoader ?: ExtensionPointName::class.java.classLoader

    /** The class names declared in META-INF/extensions/[name], one a line; an unnamed point has none. */
    internal fun declaredClassNames(name: String): List<String> =
      if (name.isEmpty()) emptyList()
      else declarationLoader().getResources("META-INF/extensions/$name").toList().flatMap { url ->
        url.openStream().bufferedReader().readLines()
      }.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }

    /** A declared class that cannot be created is logged and skipped, as the host does. */
    private fun load(name: String): List<Any> = declaredClassNames(name).mapNotNull { className ->
      try {
        val clazz = Class.forName(className, true, declarationLoader())
        clazz.kotlin.objectInstance ?: clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
      }
      catch (e: Throwable) {
        com.intellij.openapi.diagnostic.Logger.getInstance(name).error("Cannot create extension $className", e)
        null
      }
    }
  }
}
