package com.intellij.platform.split.connection.L

/** Statistics of connection links. */
class Y {
  companion object {
    /** The statistics value reported for [link]: its transport kind. */
    fun P(link: Any): String = link.toString().substringBefore(':')
  }
}
