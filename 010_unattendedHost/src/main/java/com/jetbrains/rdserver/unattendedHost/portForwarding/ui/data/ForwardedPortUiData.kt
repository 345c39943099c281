package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The status shown beside a port: an icon. */
class PortStatus {
  val icon: Property<Icon?> = Property(null)
}

/** A row of the port forwarding tab. */
abstract class ForwardedPortUiData(port: ForwardedPort?) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)
  val remotePortValueProperty: Property<String> = Property(port?.targetPortNumber?.toString() ?: "")
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  val tooltipProperty: Property<String?> = Property(null)
  val stateProperty: Property<ServerSocketPortState?> = Property(null)
  open val nameProperty: Property<String>? = Property(port?.name ?: "")
  open val descriptionProperty: Property<String>? = Property("")
  open val statusProperty: PortStatus? = PortStatus()
  open val localPortValueProperty: Property<String>? = Property("")

  val name: String? get() = nameProperty?.value

  open fun updateStateDependentData(state: ServerSocketPortState) {
    stateProperty.value = state
  }
}

class ForwardedDirectPortUiData(port: ForwardedPort?) : ForwardedPortUiData(port)

class ForwardedReversePortUiData(port: ForwardedPort?) : ForwardedPortUiData(port)

class ForwardedExposedPortUiData(port: ForwardedPort?) : ForwardedPortUiData(port) {
  override val statusProperty: PortStatus? = null
}
