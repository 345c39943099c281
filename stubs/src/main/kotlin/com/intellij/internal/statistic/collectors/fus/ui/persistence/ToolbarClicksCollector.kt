// Stand-in for the host platform's toolbar click statistics (com.intellij.internal.statistic...): clicks counted per place.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.util.concurrent.ConcurrentHashMap

object ToolbarClicksCollector {
  val clicks: MutableMap<String, Int> = ConcurrentHashMap()

  @JvmStatic
  fun record(action: AnAction, place: String, event: java.awt.event.InputEvent?, context: DataContext) {
    clicks.merge(place, 1, Int::plus)
  }
}
