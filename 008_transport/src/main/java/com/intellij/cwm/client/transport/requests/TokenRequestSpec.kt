package com.intellij.cwm.client.transport.requests

import java.net.URI
import java.net.URLEncoder

/** Exchanges a one-time token for a lasting one. */
class TokenRequestSpec(uri: URI, oneTimeToken: String) :
  HttpRequestSpec(uri, "token?oneTimeToken=" + URLEncoder.encode(oneTimeToken, Charsets.UTF_8), null)
