// Stand-in for the host platform's Application: a service container that runs UI tasks on the AWT event thread.
package com.intellij.openapi.application

import com.intellij.openapi.components.ServiceContainer
import java.awt.EventQueue

open class Application : ServiceContainer() {
  open val isInternal: Boolean get() = java.lang.Boolean.getBoolean("idea.is.internal")
  open val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  open val isUnitTestMode: Boolean get() = java.lang.Boolean.getBoolean("idea.is.unit.test")

  open val messageBus: com.intellij.util.messages.MessageBus by lazy { com.intellij.util.messages.MessageBus() }

  open fun isDispatchThread(): Boolean = EventQueue.isDispatchThread()

  open fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)

  open fun invokeAndWait(runnable: Runnable) {
    if (EventQueue.isDispatchThread()) runnable.run() else EventQueue.invokeAndWait(runnable)
  }

  open fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> =
    java.util.concurrent.ForkJoinPool.commonPool().submit(runnable)

  open fun <T> runReadAction(computable: () -> T): T = computable()

  open fun runReadAction(runnable: Runnable) = runnable.run()

  open fun <T> runWriteAction(computable: () -> T): T = computable()

  open fun runWriteAction(runnable: Runnable) = runnable.run()

  /** Ends the application: it is disposed (no process exit here). */
  open fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) = com.intellij.openapi.util.Disposer.dispose(this)
}

object ApplicationManager {
  @Volatile
  private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: synchronized(this) { application ?: Application().also { application = it } }

  /** Replaces the running application (a host starting afresh); the old one is disposed. */
  @JvmStatic
  fun setApplication(newApplication: Application) {
    val old = synchronized(this) { application.also { application = newApplication } }
    old?.let { com.intellij.openapi.util.Disposer.dispose(it) }
  }
}
