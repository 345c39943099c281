package com.intellij.platform.split.connection.widget

object WireStatsPresentationUtil {
  /** One line a wire: its name and its current send and receive rates. */
  fun getWireStatsPresentableText(wires: List<WireStatsRegistryService.RegisteredWire>): String =
    wires.joinToString("\n") { wire ->
      wire.meter.updateRates()
      "${wire.name}: sent ${kb(wire.meter.sendRate)} KB/s, received ${kb(wire.meter.receiveRate)} KB/s"
    }

  private fun kb(bytesPerSecond: Long): String = String.format("%.1f", bytesPerSecond / 1024.0)
}
