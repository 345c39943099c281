package com.jetbrains.thinclient.starter

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import java.net.URI

/**
 * Start-up of the thin client, the command `thinClient <join link>`: stores the new-UI choice, then follows the join
 * link. [needsToStoreNewUiInStart] is set while the new-UI choice still has to be stored.
 */
open class ThinClientStarterBase : ModernApplicationStarter() {
  override val commandName: String get() = "thinClient"

  @Volatile
  var needsToStoreNewUiInStart: Boolean = false

  override suspend fun start(args: List<String>) {
    val link = URI(requireNotNull(args.getOrNull(1)) { "The thin client is started with a join link" })
    coroutineScope { ConnectAndOpenProjectStep(this@ThinClientStarterBase).block(this) }
    LinkConnectionLoop(System.getProperty("user.name")).follow(flowOf(LinkConnectionLoop.NewConnection(link)))
    ApplicationManager.getApplication().exit(false, true, false)
  }
}
