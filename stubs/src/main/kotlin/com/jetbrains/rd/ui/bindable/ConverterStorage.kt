// Stand-in for the platform's store of converted components (com.jetbrains.rd.ui.bindable): Swing component <-> control model, per session.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val controlsByComponent = ConcurrentHashMap<Component, BeControl>()
  private val componentsById = ConcurrentHashMap<Int, Component>()

  /** Stores [control] as the model of [component] while [lifetime] lasts; the control gets a data id if it has none. */
  fun storeComponent(component: Component, control: BeControl, lifetime: Lifetime) {
    val id = control.dataId.valueOrNull ?: nextId.incrementAndGet().also { control.dataId.set(it) }
    if (!lifetime.onTerminationIfAlive { controlsByComponent.remove(component); componentsById.remove(id) }) return
    controlsByComponent[component] = control
    componentsById[id] = component
  }

  fun tryGetComponentByDataId(id: Int): Component? = componentsById[id]

  fun tryGetControl(component: Component): BeControl? = controlsByComponent[component]

  companion object {
    private val nextId = AtomicInteger()
    private val storages = ConcurrentHashMap<ClientAppSession, ConverterStorage>()

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.computeIfAbsent(session) { ConverterStorage() }

    /** The data id of the control stored for [component] in [session], null when none is stored. */
    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      component?.let { getInstance(session).tryGetControl(it)?.dataId?.valueOrNull }
  }
}
