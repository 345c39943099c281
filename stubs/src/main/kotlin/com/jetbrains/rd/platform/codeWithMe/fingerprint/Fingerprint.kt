// Stand-in for the platform's session fingerprints (com.jetbrains.rd.platform.codeWithMe.fingerprint): values written to sessions.json.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

@Serializable
open class Fingerprint(val fingerprint: String)

@Serializable
class ClientFingerprint(val uri: String, val clientId: String) {
  val fingerprint: String get() = "$clientId@$uri"

  companion object {
    fun from(uri: java.net.URI, clientId: String): ClientFingerprint = ClientFingerprint(uri.toString(), clientId)
  }
}
