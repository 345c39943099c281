// Stand-in for the host platform's EDT helpers (com.intellij.openapi.application): run on the event dispatch thread.
package com.intellij.openapi.application

import java.awt.EventQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [runnable] at once on the EDT, else later on it. */
fun runInEdt(runnable: () -> Unit) {
  if (EventQueue.isDispatchThread()) runnable() else EventQueue.invokeLater(runnable)
}

/** Runs [action] on the EDT with write-intent (the stand-in has no lock: it is the EDT that matters). */
suspend fun <T> writeIntentReadAction(action: () -> T): T =
  if (EventQueue.isDispatchThread()) action() else withContext(Dispatchers.EDT) { action() }
