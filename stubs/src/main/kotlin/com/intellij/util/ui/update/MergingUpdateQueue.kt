// Stand-in for the host platform's MergingUpdateQueue (com.intellij.util.ui.update): updates run after a quiet span, later
// ones eating earlier equal ones.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask

abstract class Update(val identity: Any) : Runnable {
  open fun canEat(update: Update): Boolean = false
}

open class MergingUpdateQueue(val name: String, private var mergingTimeSpan: Int, private val isActive: Boolean, modalityComponent: Any?) {
  private val pending = mutableListOf<Update>()
  private val timer = Timer(name, true)
  private var task: TimerTask? = null

  fun setMergingTimeSpan(span: Int) {
    mergingTimeSpan = span
  }

  @Synchronized
  fun queue(update: Update) {
    pending.removeIf { update.canEat(it) }
    pending.add(update)
    task?.cancel()
    task = object : TimerTask() {
      override fun run() = flush()
    }.also { timer.schedule(it, mergingTimeSpan.toLong().coerceAtLeast(0)) }
  }

  fun flush() {
    val toRun = synchronized(this) { pending.toList().also { pending.clear() } }
    toRun.forEach { it.run() }
  }

  companion object {
    @JvmField
    val ANY_COMPONENT: Any? = null
  }
}
