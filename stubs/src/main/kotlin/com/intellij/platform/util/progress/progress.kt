// Stand-in for the host platform's coroutine progress steps (com.intellij.platform.util.progress): the work runs, nothing is shown.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs [action] with a reporter of [size] items. */
suspend fun <T> reportProgress(size: Int, action: suspend CoroutineScope.(reporter: ProgressReporter) -> T): T =
  coroutineScope { action(ProgressReporter(size)) }

/** Runs [action] as a step of unknown length titled [text]. */
suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
