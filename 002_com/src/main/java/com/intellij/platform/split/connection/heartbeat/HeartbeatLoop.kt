package com.intellij.platform.split.connection.heartbeat

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.time.Duration

private class HeartbeatLoop(
  private val lifetime: Lifetime,
  private val interval: Duration,
) {
  // Coroutine body that runs the loop with this instance's lifetime and interval.
  val heartbeat: suspend CoroutineScope.() -> Unit = {
    run(lifetime, interval)
  }

  private suspend fun run(lifetime: Lifetime, interval: Duration) {
  }
}
