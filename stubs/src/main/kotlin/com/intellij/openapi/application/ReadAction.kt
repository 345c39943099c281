// Stand-in for the host platform's ReadAction (com.intellij.openapi.application): non-blocking read actions computed on
// an executor, skipped when expired, their result handed to a consumer on the EDT.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.EventQueue
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

object ReadAction {
  @JvmStatic
  fun <T> nonBlocking(task: () -> T): NonBlockingReadAction<T> = NonBlockingReadAction(task)

  @JvmStatic
  fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit> = NonBlockingReadAction { task.run() }
}

class NonBlockingReadAction<T> internal constructor(private val task: () -> T) {
  private val expirations = mutableListOf<() -> Boolean>()
  private var consumer: ((T) -> Unit)? = null

  @Suppress("UNUSED_PARAMETER")
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  @Suppress("UNUSED_PARAMETER")
  fun inSmartMode(project: Project): NonBlockingReadAction<T> = this

  fun expireWith(disposable: Disposable): NonBlockingReadAction<T> = apply { expirations += { Disposer.isDisposed(disposable) } }

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = apply { expirations += condition }

  @Suppress("UNUSED_PARAMETER")
  fun finishOnUiThread(modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = apply { this.consumer = consumer }

  private fun expired() = expirations.any { it() }

  fun submit(executor: Executor): CompletableFuture<T?> = CompletableFuture.supplyAsync({
    if (expired()) null else task().also { result -> consumer?.let { c -> EventQueue.invokeLater { if (!expired()) c(result) } } }
  }, executor)
}
