/*
 * Selects ForwardedPort entries from a list by forwarding direction and by target or counterpart
 * port number, returning new lists without changing the input. A port counts as direct when its
 * configuration is global or per-client direct, and as reversed when it is per-client reversed; a
 * port matching neither is dropped by every filter. The public direction-based functions dispatch
 * to private predicates that combine the direction test with a number match. Plain-argument
 * wrappers at the end expose the same filters to callers that pass the list explicitly.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

internal object ForwardedPortsFilter {

  /**
   * The when has no else branch, so adding a PortDirectionType value stops this from compiling
   * until it is handled; the same holds for the two by-number dispatchers below.
   */
  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    return filter {
      // Global ports are grouped with direct ones, so they never appear in the reversed result.
      it.configuration.isGlobalForwardedPort || it.configuration.isPerClientDirectForwardedPort
    }
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    return filter {
      it.configuration.isPerClientReversedForwardedPort
    }
  }

  /**
   * Filter forwarded ports by their target port number.
   * <code>ForwardedPort.targetPortNumber</code>
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> {
        filterDirectPortsByTargetPortNumber(targetPortNumber)
      }
      PortDirectionType.REVERSED -> {
        filterReversePortsByTargetPortNumber(targetPortNumber)
      }
    }
  }

  /**
   * Filter forwarded ports by their counterpart port number.
   * <code>ForwardedPort.counterpartPortNumber</code>
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> {

        filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      }
      PortDirectionType.REVERSED -> {
        filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
      }
    }
  }

  /**
   * Example: a direct port with target 8080 and counterpart 3000 and a reversed port with target
   * 3000 and counterpart 8080 both match portNumber 8080. Direct matches come first in the
   * concatenated list, and nothing is de-duplicated.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    // Backend ports are targets in direct port forward configuration, or counterpart ports in reverse port forwarding.
    return (filterDirectPortsByTargetPortNumber(portNumber)
            +
            filterReversePortsByCounterpartPortNumber(portNumber))
  }

  /**
   * With the same two ports as above, portNumber 3000 returns both and 8080 returns neither.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    // Frontend ports are counterparts in direct port forward configuration, or targets in reverse port forwarding.
    return (filterDirectPortsByCounterpartPortNumber(portNumber)
            +
            filterReversePortsByTargetPortNumber(portNumber))
  }

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(
    targetPortNumber: Int,
  ): List<ForwardedPort> {
    // This repeats the direction test of filterDirectForwardedPorts inline, so changing what
    // counts as direct means editing both places.
    return filter {
      (it.configuration.isGlobalForwardedPort || it.configuration.isPerClientDirectForwardedPort)
      && it.targetPortNumber == targetPortNumber
    }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(
    counterpartPortNumber: Int,
  ): List<ForwardedPort> {
    return filter {
      (it.configuration.isGlobalForwardedPort || it.configuration.isPerClientDirectForwardedPort)
      && it.counterpartPortNumber == counterpartPortNumber
    }
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(
    targetPortNumber: Int
  ): List<ForwardedPort> {
    // This repeats the reversed test of filterReverseForwardedPorts, as does the counterpart
    // variant below.
    return filter {
      it.configuration.isPerClientReversedForwardedPort
      && it.targetPortNumber == targetPortNumber
    }
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return filter {
      it.configuration.isPerClientReversedForwardedPort
      && it.counterpartPortNumber == counterpartPortNumber
    }
  }

  // Callers pass the list as an argument (ForwardedPortsFilter.filterX(ports, ...) and ForwardedPortsFilter::filterX)
  @JvmName("filterBackendForwardedPortsOf") fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> = ports.filterBackendForwardedPorts(portNumber)
  /**
   * Each extension compiles to a JVM method that takes the list as its first parameter, which
   * would clash with a same-named wrapper of identical parameters. JvmName gives each wrapper a
   * distinct JVM name, and Kotlin callers choose between the two by call form.
   */
  @JvmName("filterFrontendForwardedPortsOf") fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> = ports.filterFrontendForwardedPorts(portNumber)
  @JvmName("filterForwardedPortsByTargetPortNumberOf") fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, n: Int): List<ForwardedPort> = ports.filterForwardedPortsByTargetPortNumber(type, n)
  @JvmName("filterForwardedPortsByCounterpartPortNumberOf") fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, type: PortDirectionType, n: Int): List<ForwardedPort> = ports.filterForwardedPortsByCounterpartPortNumber(type, n)

  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)
}
