// Stand-in for the host platform's BalloonIdsHolder (com.intellij.internal.statistic.collectors.fus.ui): the ids of
// notification balloons a plug-in shows; plug-ins register theirs under EP_NAME.
package com.intellij.internal.statistic.collectors.fus.ui

import com.intellij.openapi.extensions.ExtensionPointName

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>

  companion object {
    val EP_NAME: ExtensionPointName<BalloonIdsHolder> = ExtensionPointName("com.intellij.statistics.balloonIdsHolder")
  }
}
