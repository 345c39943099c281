package com.intellij.platform.split.connection.statistics.wire

/** How wire statistics are gathered: not at all, in total, or per protocol entity. */
enum class StatsMode { Off, Total, PerEntity }
