package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the registered holder lists every host balloon id`() {
    val ids = BalloonIdsHolder.EP_NAME.extensionList.flatMap { it.getBalloonIds() }
    assertEquals(CWMHostNotifications.DisplayId.values().map { it.value }, ids)
  }
}
