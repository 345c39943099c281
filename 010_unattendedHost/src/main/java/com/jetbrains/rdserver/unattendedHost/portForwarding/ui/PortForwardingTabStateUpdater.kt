/*
 * Mirrors per-client port forwarding events into the port forwarding tab's UI state. Each callback
 * first drops ports that ForwardedPortUtil treats as non-user TCP ports. It then finds the
 * matching row through one shared lookup, which picks one of three lists in the tab state by port
 * kind and matches on target port number. An addition creates a row only when no match exists and
 * the state is not saving. Other events update properties on the matched row and do nothing when
 * no row is found.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.thisLogger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to every row this listener creates.
 */
class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  companion object {
    private val logger = thisLogger()
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // While the state is saving, an added port gets no row from this call.
    if (state.isSaving) {
      return
    }
    val existingUiData = findForwardedPortUiDataForPort(port)

    // Prevents duplicate rows: a row whose stored target number, or whose remote port text parsed
    // as an integer, equals this port's target number already represents it.
    if (existingUiData != null) return

    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(uiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info("Did not find ForwardedPortUiData for ForwardedPort on port removing.")
      return
    }
    state.removeForwardedPort(uiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // A null name is written as an empty string, so the old name is cleared rather than kept.
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // A null new icon leaves the row's current icon unchanged.
    if (newIcon == null) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = uiData.tooltipProperty ?: return
    tooltipProperty.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info("Did not find ForwardedPortUiData for ForwardedPort on becameReadOnly call.")
      return
    }
    // A null reason sets a null tooltip.
    uiData.isReadOnlyProperty.set(true)
    uiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the row's local port value, replacing what was shown there.
    uiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // The row recomputes its state-dependent data from the new socket state; with no row, the
    // event is ignored.
    findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The per-client reversed check runs before the exposed check, so a configuration matching
    // both is looked up in reverseForwardPorts; every other port falls to directForwardPorts.
    val forwardedPortsPropertyList = when {
      isPerClientReversedForwardedPort(port.configuration) -> state.reverseForwardPorts
      isExposedPort(port.configuration) -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // Match by the stored port's target number or by the remote port mapping
    val result = forwardedPortsPropertyList.find { tunnel ->
      tunnel.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) ?: false ||
      tunnel.remotePortValueProperty.value.toIntOrNull()?.equals(port.targetPortNumber) ?: false
    }

    // This logs on every lookup, including misses, where the name and value print as null.
    logger.info("Found Port: ${result?.name}, for the ForwardedPort [${result?.forwardedPortProperty?.value}")
    return result
  }
}
