// Stand-in for the host platform's RemoteDevProtocolUtil (com.intellij.remoteDev.util): links built from link parameters.
package com.intellij.remoteDev.util

import java.net.URLEncoder

object RemoteDevProtocolUtil {
  private fun query(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> URLEncoder.encode(k, Charsets.UTF_8) + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String = "https://code-with-me.jetbrains.com/remoteDevServer#" + query(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String = "jetbrains-gateway://connect#" + query(params)
}
