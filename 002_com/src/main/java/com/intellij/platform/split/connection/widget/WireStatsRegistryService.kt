package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.stats.BandwidthMeter
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose transfer rates are shown, each with its bandwidth meter. */
@Service
class WireStatsRegistryService {
  class RegisteredWire(val name: String, val meter: BandwidthMeter)

  private val wires = CopyOnWriteArrayList<RegisteredWire>()

  val registeredWires: List<RegisteredWire> get() = wires

  fun register(lifetime: Lifetime, name: String, meter: BandwidthMeter) {
    val wire = RegisteredWire(name, meter)
    wires.add(wire)
    lifetime.onTermination { wires.remove(wire) }
  }

  companion object {
    fun getInstance(): WireStatsRegistryService = service()
  }
}
