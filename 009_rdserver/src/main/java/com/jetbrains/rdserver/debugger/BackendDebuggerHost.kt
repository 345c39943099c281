package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** The backend side of a client's debugger UI. */
object BackendDebuggerHost {
  /** Whether the client's debugger tool window is streamed by LUX (registry key rdserver.debugger.lux; off by default). */
  fun useLuxDebugger(session: ClientAppSession): Boolean = session.isController && Registry.`is`("rdserver.debugger.lux")
}
