package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.registry.Registry

/** Whether per-client tool windows are served: off when the registry key rdserver.toolWindows.suppressed is set. */
object BackendToolWindowHost {
  fun isSuppressed(): Boolean = Registry.`is`("rdserver.toolWindows.suppressed")

  fun isEnabled(): Boolean = !isSuppressed()
}
