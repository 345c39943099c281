// Stand-in for the host platform's Cancellation (com.intellij.openapi.progress): only the members this project calls.
package com.intellij.openapi.progress

object Cancellation {
  /** Runs [action]; no cancellation is checked here, so it simply runs to its end. */
  @JvmStatic
  fun <T> executeInNonCancelableSection(action: () -> T): T = action()
}
