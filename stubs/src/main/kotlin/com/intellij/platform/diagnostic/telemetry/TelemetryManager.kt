// Stand-in for the host platform's TelemetryManager (com.intellij.platform.diagnostic.telemetry): tracers from the
// OpenTelemetry no-op implementation. Only the members this project calls.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** A named tracing scope. */
open class Scope(val name: String)

interface TelemetryManager {
  companion object {
    @JvmStatic
    fun getTracer(scope: Scope): Tracer = OpenTelemetry.noop().getTracer(scope.name)
  }
}
