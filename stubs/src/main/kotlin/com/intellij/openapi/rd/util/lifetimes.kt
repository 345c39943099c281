// Stand-in for the host platform's lifetime of a component (com.intellij.openapi.rd.util): it ends when the
// application is disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val applicationLifetimes = WeakHashMap<Application, LifetimeDefinition>()

val Application.lifetime: Lifetime
  get() = synchronized(applicationLifetimes) {
    applicationLifetimes.getOrPut(this) { LifetimeDefinition().also { def -> Disposer.register(this) { def.terminate() } } }
  }
