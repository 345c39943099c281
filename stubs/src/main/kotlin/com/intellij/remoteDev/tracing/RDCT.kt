// Stand-in for the host platform's remote-development tracing scope (com.intellij.remoteDev.tracing).
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

object RDCT : Scope("rdct")
