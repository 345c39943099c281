// Stand-in for the host platform's AppExecutorUtil (com.intellij.util.concurrency): the shared background executor.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
  private val executor: ExecutorService by lazy {
    Executors.newCachedThreadPool { runnable -> Thread(runnable, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = executor

  private val scheduled: java.util.concurrent.ScheduledExecutorService by lazy {
    Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable, "ApplicationImpl scheduled thread").apply { isDaemon = true } }
  }

  @JvmStatic
  fun getAppScheduledExecutorService(): java.util.concurrent.ScheduledExecutorService = scheduled
}
