package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.statistics.entity.data.StatisticsData
import com.intellij.platform.split.connection.statistics.wire.StatsMode
import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.ConcurrentHashMap

/** Lux (remote UI) state of this client: wire statistics when gathered. */
class LuxClientService {
  /** Wire statistics in one mode, per entity. */
  class WireStats(private val mode: StatsMode) {
    private val perEntity = ConcurrentHashMap<Long, StatisticsData>()

    fun mode(): StatsMode = mode

    fun statisticsFor(rdid: Long): StatisticsData = perEntity.getOrPut(rdid) { StatisticsData(rdid) }
  }

  @Volatile
  var wireStats: WireStats? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}

/** Sends input events of Lux panels to the backend; listeners see each event sent. */
class LuxEventSynchronizer {
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  val listeners: MutableList<LuxEventListener> = java.util.concurrent.CopyOnWriteArrayList()

  fun send(event: LxEvent) {
    listeners.forEach { it.eventSent(event) }
  }
}
