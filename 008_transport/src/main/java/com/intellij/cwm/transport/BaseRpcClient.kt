package com.intellij.cwm.transport

import com.intellij.cwm.client.transport.requests.HttpRequestSpec
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration

/** Sends request specs to the session server over HTTP and reads their JSON answers. */
open class BaseRpcClient(private val params: ConnectionParams) {
  private val httpClient: HttpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build()

  /** Sends [spec]; an answer other than 2xx throws [ErrorHttpResponseException]. */
  fun send(spec: HttpRequestSpec): HttpResponse<String> {
    val request = HttpRequest.newBuilder(spec.target())
      .header("Content-Type", "application/json")
      .method(spec.method, spec.body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
      .build()
    logger.debug("${spec.method} ${spec.target()} (session ${params.uri})")
    val response = httpClient.send(request, HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) {
      throw ErrorHttpResponseException(response.statusCode(), "${spec.target()} answered ${response.statusCode()}: ${response.body()}")
    }
    return response
  }

  inline fun <reified T> executeRequest(spec: HttpRequestSpec): Pair<T, HttpResponse<String>> {
    val response = send(spec)
    val body = response.body().ifBlank { "{}" }
    return json.decodeFromString(serializer<T>(), body) to response
  }

  companion object {
    val logger: Logger = Logger.getInstance(BaseRpcClient::class.java)
    val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
  }
}
