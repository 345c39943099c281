// Stand-in for the host platform's message bus (com.intellij.util.messages): topics, subscriptions and publishers.
// A plug-in declares its listeners of a topic in META-INF/extensions/<listener interface name>, one class a line; a
// publisher calls them after the subscribers.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  override fun toString(): String = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

open class MessageBus {
  private val subscribers = ConcurrentHashMap<Topic<*>, MutableList<Any>>()

  /** A connection whose subscriptions end when [parent] is disposed. */
  fun connect(parent: Disposable): MessageBusConnection = MessageBusConnection(this).also { Disposer.register(parent, it) }

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  fun simpleConnect(): MessageBusConnection = connect()

  internal fun add(topic: Topic<*>, handler: Any) {
    subscribers.getOrPut(topic) { CopyOnWriteArrayList() }.add(handler)
  }

  internal fun remove(topic: Topic<*>, handler: Any) {
    subscribers[topic]?.remove(handler)
  }

  /** A publisher that calls each subscriber of [topic]. */
  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      (subscribers[topic].orEmpty() + ExtensionPointName<Any>(topic.listenerClass.name).extensionList.filter(topic.listenerClass::isInstance))
        .forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    } as L
}

class MessageBusConnection(private val bus: MessageBus) : Disposable {
  private val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    subscriptions.add(topic to handler)
    bus.add(topic, handler)
  }

  override fun dispose() {
    subscriptions.forEach { (topic, handler) -> bus.remove(topic, handler) }
    subscriptions.clear()
  }
}
