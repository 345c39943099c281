package com.jetbrains.rdserver.portForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PortAttributes
import com.jetbrains.rdserver.portForwarding.utils.LinuxProcessInfoUtil
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import com.jetbrains.rdserver.portForwarding.utils.WindowsProcessInfoUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class PortForwardingFilterAndProcessInfoTest {
  private fun port(n: Int, configuration: PortConfiguration) = ForwardedPortImpl.create(n, emptySet(), configuration, PortPresentation())

  @Test
  fun `backend and frontend ports are told apart by direction`() {
    val direct = port(8080, PerClientTcpForwardingConfigurationImpl(PortAttributes(9090)))
    val reversed = port(5000, PerClientTcpReversedForwardingConfigurationImpl(PortAttributes(8080)))
    val ports = listOf(direct, reversed)
    // backend port 8080: target of the direct forwarding and counterpart of the reversed one
    assertEquals(listOf(direct, reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    assertEquals(listOf(direct), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 9090))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5000))
  }

  @Test
  fun `unix stat and cmdline forms are parsed`() {
    assertEquals(1L, LinuxProcessInfoUtil.parseParentPid("42 (my (odd) proc) S 1 42 42 0 -1"))
    assertEquals("java -jar a b", LinuxProcessInfoUtil.parseCmdline("java\u0000-jar\u0000a b\u0000".toByteArray()))
  }

  @Test
  fun `windows form reports the running process and a missing one`() {
    val self = ProcessHandle.current()
    val info = WindowsProcessInfoUtil.get(self.pid())
    assertEquals(self.pid(), info.pid)
    assertEquals(self.parent().map { it.pid() }.orElse(null), info.parentPid)
    assertSame(ProcessInfoUtil.missingProcessInfo, WindowsProcessInfoUtil.get(Long.MAX_VALUE))
  }
}
