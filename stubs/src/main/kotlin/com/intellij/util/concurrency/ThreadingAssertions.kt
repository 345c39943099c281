// Stand-in for the host platform's ThreadingAssertions (com.intellij.util.concurrency): only the members this project calls.
package com.intellij.util.concurrency

import java.awt.EventQueue

object ThreadingAssertions {
  @JvmStatic
  fun assertEventDispatchThread() {
    check(EventQueue.isDispatchThread()) { "Access is allowed from the event dispatch thread only; current: ${Thread.currentThread()}" }
  }
}
