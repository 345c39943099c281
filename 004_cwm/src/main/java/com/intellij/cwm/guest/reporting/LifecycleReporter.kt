package com.intellij.cwm.guest.reporting

import com.jetbrains.codeWithMe.auth.Principal
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.future.await

/** Reports guests joining and leaving a session to the reporting endpoint that the join link names. */
class LifecycleReporter(private val endpoint: URI) {
  private val client = HttpClient.newHttpClient()

  suspend fun reportConnected(transport: String, installId: String, moniker: String?, subject: String?) =
    post("connected", "transport" to transport, "installId" to installId, "moniker" to moniker, "subject" to subject)

  suspend fun reportDisconnected(transport: String, durationMillis: Long, reason: String, installId: String,
                                 moniker: String?, subject: String?) =
    post("disconnected", "transport" to transport, "durationMillis" to durationMillis.toString(), "reason" to reason,
         "installId" to installId, "moniker" to moniker, "subject" to subject)

  private suspend fun post(event: String, vararg fields: Pair<String, String?>) {
    val body = (listOf("event" to event) + fields).filter { it.second != null }
      .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }
    val request = HttpRequest.newBuilder(endpoint).header("Content-Type", "application/x-www-form-urlencoded")
      .POST(HttpRequest.BodyPublishers.ofString(body)).build()
    val status = client.sendAsync(request, HttpResponse.BodyHandlers.discarding()).await().statusCode()
    if (status !in 200..299) throw java.io.IOException("reporting $event failed: HTTP $status")
  }
}

/** How a guest is named in reports: its display name, else its subject. */
fun clientMoniker(principal: Principal): String? = principal.displayName ?: principal.subject()
