package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** A persisted duration: a number in a unit; it starts at [default]. */
class ConnectionConfigDurationStateProperty(default: Duration = Duration.ZERO, defaultUnit: DurationUnit = DurationUnit.MILLISECONDS)
  : BaseState() {
  var value: Long by property(default.toLong(defaultUnit))
  var unit: DurationUnit by property(defaultUnit)
}

/** What the connection-config widget keeps between runs. */
class ConnectionConfigurationWidgetState : BaseState() {
  val delayPingDirect: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  val delayPingUi: ConnectionConfigDurationStateProperty by property(ConnectionConfigDurationStateProperty())
  val connectionIdleTimeout: ConnectionConfigDurationStateProperty by property(ConnectionConfig.getConnectionIdleTimeout().defaultState())
  val pingsInterval: ConnectionConfigDurationStateProperty by property(ConnectionConfig.getPingsInterval().defaultState())
  val transportLifetimeTerminationDelay: ConnectionConfigDurationStateProperty by
    property(ConnectionConfig.getTransportLifetimeTerminationDelay().defaultState())

  var pingPanelExpanded: Boolean by property(false)
  var connectionStatePanelExpanded: Boolean by property(false)
  var connectionConfigPanelExpanded: Boolean by property(false)

  private fun ConnectionConfig.Key.defaultState() = ConnectionConfigDurationStateProperty(defaultValue, unit)
}
