// Stand-in for the host platform's LifecycleUsageTriggerCollector (com.intellij.featureStatistics.fusCollectors):
// usage statistics are not sent here; the calls are counted.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts = AtomicInteger()

  @JvmStatic
  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
