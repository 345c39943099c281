// Stand-in for the host platform's Project: a named service container with a base path.
package com.intellij.openapi.project

import com.intellij.openapi.components.ServiceContainer

open class Project(open val name: String = "project", open val basePath: String? = null) : ServiceContainer() {
  open val isDefault: Boolean get() = false
  open val isOpen: Boolean get() = !isDisposed
  open val locationHash: String get() = name + Integer.toHexString((basePath ?: "").hashCode())
}
