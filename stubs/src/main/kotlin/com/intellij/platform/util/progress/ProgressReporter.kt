// Stand-in for the host platform's ProgressReporter (com.intellij.platform.util.progress): counts finished steps, shows nothing.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicInteger

class ProgressReporter(val size: Int) {
  private val done = AtomicInteger()

  /** Steps finished so far. */
  val finished: Int get() = done.get()

  /** Runs one of the [size] items of work. */
  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T =
    coroutineScope(action).also { done.incrementAndGet() }
}
