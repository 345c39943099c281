// Stand-in for the rd platform's DynamicActionsIdHolder (com.jetbrains.rd.actions): ids for actions without one.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

class DynamicActionsIdHolder {
  private val counter = AtomicInteger()
  private val ids = Collections.synchronizedMap(WeakHashMap<AnAction, String>())

  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + counter.incrementAndGet() }
}
