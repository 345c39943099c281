// Stand-in for the host platform's Project: a named service container with a base path.
package com.intellij.openapi.project

import com.intellij.openapi.components.ServiceContainer

open class Project(open val name: String = "project", open val basePath: String? = null) : ServiceContainer("com.intellij.projectService") {
  open val isDefault: Boolean get() = false
  open val isOpen: Boolean get() = !isDisposed
  private val userData = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData[key] as T?

  open val locationHash: String get() = name + Integer.toHexString((basePath ?: "").hashCode())
}
