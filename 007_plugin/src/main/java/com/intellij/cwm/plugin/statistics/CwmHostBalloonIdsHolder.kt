/*
 * Supplies the statistics balloon collector with the balloon ids defined by
 * CWMHostNotifications.DisplayId.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

/**
 * Provides the list of possible balloon ids.
 */
internal class CwmHostBalloonIdsHolder : BalloonIdsHolder {
    override fun getBalloonIds(): List<String> {
        // Maps each DisplayId constant to its value string, so any newly added constant is
        // reported automatically.
        return CWMHostNotifications.DisplayId.values().map { it.value }
    }
}
