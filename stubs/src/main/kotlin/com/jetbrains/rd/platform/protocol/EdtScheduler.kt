// Stand-in for the rd platform's EdtScheduler (com.jetbrains.rd.platform.protocol): runs queued actions on the AWT event thread.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import java.awt.EventQueue

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) = EventQueue.invokeLater(action)
}
