// Stand-in for the host platform's Alarm (com.intellij.util): runs requests after a delay until its parent is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

open class Alarm(parentDisposable: Disposable) : Disposable {
  private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
    Thread(r, "Alarm").apply { isDaemon = true }
  }

  @Volatile
  var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parentDisposable, this)
  }

  /** Runs [request] once after [delayMillis]; the stand-in has no modal dialogs, so [modalityState] changes nothing. */
  open fun addRequest(request: Runnable, delayMillis: Int, modalityState: ModalityState?) {
    if (isDisposed) return
    executor.schedule({ if (!isDisposed) request.run() }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  /** Runs [request] once after [delayMillis]. */
  open fun addRequest(request: Runnable, delayMillis: Int) {
    addRequest(request, delayMillis, null)
  }

  override fun dispose() {
    isDisposed = true
    executor.shutdownNow()
  }
}
