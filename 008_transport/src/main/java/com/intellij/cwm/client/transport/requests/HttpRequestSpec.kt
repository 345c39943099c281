package com.intellij.cwm.client.transport.requests

import java.net.URI

/** One call on the session server: the endpoint path under the session's URI, the method and the JSON body. */
abstract class HttpRequestSpec(private val baseUri: URI, private val path: String, val body: String?, val method: String = "POST") {
  fun target(): URI {
    val base = baseUri.toString().trimEnd('/')
    return URI("$base/$path")
  }
}
