package com.intellij.cwm.core.lobby.proxy

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.TimeUnit

class LobbyProxyServiceTest {
  @Test
  fun `connect answers the proxy's address and the proxy hands guarded requests on to the configured lobby`() {
    val lobby = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    lobby.createContext("/") { exchange ->
      val body = "lobby ${exchange.requestMethod} ${exchange.requestURI}".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.write(body)
      exchange.close()
    }
    lobby.start()
    val project = Project("lobby")
    try {
      ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)!!
        .setLobbyUrlToPropertiesComponent(URL("http://127.0.0.1:${lobby.address.port}/"))
      val proxy = LobbyProxyService.getInstance(project).connect().toCompletableFuture().get(1, TimeUnit.MINUTES)

      val client = HttpClient.newHttpClient()
      fun get(uri: String) = client.send(HttpRequest.newBuilder(URI(uri)).build(), HttpResponse.BodyHandlers.ofString())
      assertEquals("lobby GET /session?id=1", get("$proxy/session?id=1").body())
      assertEquals(404, get("${proxy}x/session").statusCode(), "outside the guard path")
      assertEquals(404, get("http://${proxy.host}:${proxy.port}/session").statusCode())
    }
    finally {
      Disposer.dispose(project)
      lobby.stop(0)
    }
  }
}
