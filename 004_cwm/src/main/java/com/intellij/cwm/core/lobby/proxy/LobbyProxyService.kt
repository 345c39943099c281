package com.intellij.cwm.core.lobby.proxy

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * The local proxy to the lobby: it listens on a loopback port and hands each request under its guard path on to the
 * lobby server that [CodeWithMeSystemSettings] names. [connect] reaches the lobby and answers the proxy's address.
 */
class LobbyProxyService(private val project: Project) : Disposable {
  private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

  @Volatile
  private var server: HttpServer? = null

  @Volatile
  private var endpoint: URI? = null

  /** Starts the proxy on loopback [port], serving under /[guard]; a proxy already started is kept. */
  fun start(guard: String, port: Int) {
    require(port in 1..65535) { "port out of range: $port" }
    listen(guard, port)
  }

  /** Reaches the lobby server and answers the proxy's address; a proxy not yet started starts on a free port, new guard. */
  fun connect(): CompletionStage<URI> = try {
    val proxy = listen(UUID.randomUUID().toString(), 0)
    client.sendAsync(HttpRequest.newBuilder(lobbyUri()).GET().build(), HttpResponse.BodyHandlers.discarding()).thenApply { proxy }
  }
  catch (e: Exception) {
    CompletableFuture.failedFuture(e)
  }

  @Synchronized
  private fun listen(guard: String, port: Int): URI {
    endpoint?.let { return it }
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    server.createContext("/$guard") { exchange ->
      try {
        forward(exchange, guard)
      }
      finally {
        exchange.close()
      }
    }
    server.start()
    this.server = server
    return URI("http", null, server.address.hostString, server.address.port, "/$guard", null, null).also { endpoint = it }
  }

  private fun lobbyUri(): URI = when (val config = service<CodeWithMeSystemSettings>().currentConfig.value) {
    is LobbyServerConfiguration.Public -> URI(config.url.serverURL)
    is LobbyServerConfiguration.Enterprise -> URI(config.serverURL)
    else -> throw IllegalStateException("no lobby server is configured for ${project.name}")
  }

  private fun forward(exchange: HttpExchange, guard: String) {
    val path = exchange.requestURI.rawPath.removePrefix("/$guard")
    if (path.isNotEmpty() && !path.startsWith("/")) {
      exchange.sendResponseHeaders(404, -1)
      return
    }
    val lobby = lobbyUri().toString().removeSuffix("/")
    val request = HttpRequest.newBuilder(URI(lobby + path + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")))
      .method(exchange.requestMethod, HttpRequest.BodyPublishers.ofByteArray(exchange.requestBody.readAllBytes()))
    exchange.requestHeaders.forEach { (name, values) -> if (name.lowercase() !in HOP_HEADERS) values.forEach { request.header(name, it) } }
    val response = try {
      client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray())
    }
    catch (e: IOException) {
      exchange.sendResponseHeaders(502, -1)
      return
    }
    response.headers().map().forEach { (name, values) -> if (name.lowercase() !in HOP_HEADERS) exchange.responseHeaders[name] = values }
    val body = response.body()
    exchange.sendResponseHeaders(response.statusCode(), if (body.isEmpty()) -1 else body.size.toLong())
    exchange.responseBody.write(body)
  }

  override fun dispose() {
    server?.stop(0)
  }

  companion object {
    private val HOP_HEADERS = setOf("connection", "content-length", "expect", "host", "keep-alive", "transfer-encoding", "upgrade")

    fun getInstance(project: Project): LobbyProxyService = project.getService(LobbyProxyService::class.java)!!
  }
}
