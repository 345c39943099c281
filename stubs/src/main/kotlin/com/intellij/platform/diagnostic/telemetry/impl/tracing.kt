// Stand-in for the host platform's span helper (com.intellij.platform.diagnostic.telemetry.impl): runs a block in a span.
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.OpenTelemetry

inline fun <T> span(name: String, block: () -> T): T {
  val span = OpenTelemetry.noop().getTracer("span").spanBuilder(name).startSpan()
  try {
    return span.makeCurrent().use { block() }
  } finally {
    span.end()
  }
}
