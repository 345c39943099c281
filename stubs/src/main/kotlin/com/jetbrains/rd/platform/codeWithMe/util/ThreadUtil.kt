// Stand-in for the rd platform's ThreadUtil (com.jetbrains.rd.platform.codeWithMe.util).
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits a little for it to end. */
  @JvmStatic
  fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 1000) {
    thread.interrupt()
    if (Thread.currentThread() !== thread) thread.join(timeoutMillis)
  }
}
