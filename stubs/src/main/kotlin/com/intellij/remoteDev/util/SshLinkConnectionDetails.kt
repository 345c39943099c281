// Stand-in for the host platform's SshLinkConnectionDetails (com.intellij.remoteDev.util): what a link to a host over
// ssh names, as link parameters.
package com.intellij.remoteDev.util

data class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("type" to "ssh", "deploy" to "false", "host" to host, "port" to port.toString(), "user" to user,
                "idePath" to idePath, "projectPath" to projectPath)
}
