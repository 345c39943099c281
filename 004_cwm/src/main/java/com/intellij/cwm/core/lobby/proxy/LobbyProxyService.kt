package com.intellij.cwm.core.lobby.proxy

import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The local proxy to the lobby: started on a loopback [port] behind a [guard] path, it answers the lobby's address. */
class LobbyProxyService(private val project: Project) {
  @Volatile
  private var endpoint: URI? = null

  fun start(guard: String, port: Int) {
    require(port in 1..65535) { "port out of range: $port" }
    endpoint = URI("http", null, "localhost", port, "/$guard", null, null)
  }

  fun connect(): CompletionStage<URI> =
    endpoint?.let { CompletableFuture.completedFuture(it) }
    ?: CompletableFuture.failedFuture(IllegalStateException("the lobby proxy of ${project.name} is not started"))

  companion object {
    fun getInstance(project: Project): LobbyProxyService = project.getService(LobbyProxyService::class.java)!!
  }
}
