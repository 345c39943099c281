// Stand-in for the host platform's ComponentManager: a container of services, each created once on first request.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

interface ComponentManager : Disposable {
  fun <T : Any> getService(serviceClass: Class<T>): T?
  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T?
  val isDisposed: Boolean
}

/**
 * Services are found by their class: a registered implementation, else one declared in
 * META-INF/extensions/[serviceDeclarations] (implementation classes, one a line; the first that extends the requested
 * class), else the class itself is created.
 */
open class ServiceContainer(private val serviceDeclarations: String = "com.intellij.applicationService") : ComponentManager, ComponentManagerEx {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val implementations = ConcurrentHashMap<Class<*>, Class<*>>()
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

  @Volatile
  final override var isDisposed: Boolean = false
    private set

  fun <T : Any> registerService(serviceClass: Class<T>, implementation: Class<out T>) {
    implementations[serviceClass] = implementation
  }

  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) {
    services[serviceClass] = instance
  }

  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    if (isDisposed) return null
    @Suppress("UNCHECKED_CAST")
    return services.computeIfAbsent(serviceClass) { create(implementations[it] ?: declaredImplementation(it) ?: it) } as T
  }

  private fun declaredImplementation(serviceClass: Class<*>): Class<*>? =
    declared.computeIfAbsent(serviceDeclarations, ::loadDeclarations).firstOrNull { it != serviceClass && serviceClass.isAssignableFrom(it) }

  override fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = serviceClass.cast(services[serviceClass])

  private fun create(impl: Class<*>): Any {
    impl.kotlin.objectInstance?.let { return it }
    for (constructor in impl.declaredConstructors.sortedByDescending { it.parameterCount }) {
      val args = constructor.parameterTypes.map { type ->
        when {
          type.isInstance(this) -> this
          type == CoroutineScope::class.java -> coroutineScope
          else -> null
        }
      }
      if (args.any { it == null }) continue
      constructor.isAccessible = true
      val instance = constructor.newInstance(*args.toTypedArray())
      if (instance is Disposable) Disposer.register(this, instance)
      return instance
    }
    throw IllegalStateException("cannot create service $impl")
  }

  private companion object {
    private val declared = ConcurrentHashMap<String, List<Class<*>>>()

    private fun loadDeclarations(name: String): List<Class<*>> = ExtensionPointName.declaredClassNames(name).mapNotNull { className ->
      try {
        Class.forName(className, false, ExtensionPointName.declarationLoader())
      }
      catch (e: Throwable) {
        com.intellij.openapi.diagnostic.Logger.getInstance(name).error("Cannot load service $className", e)
        null
      }
    }
  }

  override fun dispose() {
    isDisposed = true
    coroutineScope.cancel()
    services.clear()
  }
}

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("service ${T::class.java.name} is not available")

inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

inline fun <reified T : Any> ComponentManager.serviceIfCreated(): T? = getServiceIfCreated(T::class.java)

inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().service()

inline fun <reified T : Any> serviceOrNull(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().serviceOrNull()

inline fun <reified T : Any> serviceIfCreated(): T? = com.intellij.openapi.application.ApplicationManager.getApplication().serviceIfCreated()
