package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connect.ConnectionInfo
import com.jetbrains.thinclient.connect2.ConnectionSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/** A request to the join-link loop. */
sealed interface ConnectionRequest

data class ConnectionFlowArguments(val userName: String, val url: URI)

/** Kind of link flow reported in statistics. */
const val remDevLinkFlowType: String = "link"

/** Follows join links: one connection process at a time. */
class LinkConnectionLoop(val userName: String) {
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  object Disconnect : ConnectionRequest

  data class NewConnection(val url: URI) : ConnectionRequest

  private val terminated = Job()

  val isTerminated: Boolean get() = terminated.isCompleted

  fun terminate() {
    terminated.complete()
  }

  /** Follows [requests] one connection at a time until the loop is terminated. */
  suspend fun follow(requests: Flow<ConnectionRequest>) = coroutineScope {
    val collector = ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, this)
    launch { requests.collect(collector) }
    terminated.join()
    coroutineContext.cancelChildren()
  }

  suspend fun trackConnection(urlFlow: MutableStateFlow<ConnectionInfo>, session: ConnectionSession): Nothing {
    session.start()
    session.setUserAndConnect(urlFlow, userName)
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
