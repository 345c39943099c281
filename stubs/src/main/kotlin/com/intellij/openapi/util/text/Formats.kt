// Stand-in for the host platform's Formats (com.intellij.openapi.util.text).
package com.intellij.openapi.util.text

object Formats {
  /** E.g. "1 m 5 s 20 ms". */
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String {
    val parts = listOf(duration.toHoursPart() + duration.toDays() * 24 to "h", duration.toMinutesPart().toLong() to "m",
                       duration.toSecondsPart().toLong() to "s", duration.toMillisPart().toLong() to "ms")
    return parts.filter { it.first != 0L }.joinToString(" ") { "${it.first} ${it.second}" }.ifEmpty { "0 ms" }
  }
}
