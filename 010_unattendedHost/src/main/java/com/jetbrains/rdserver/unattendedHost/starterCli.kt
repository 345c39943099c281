package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** An option's value, and the error met while working it out (when it had to be guessed). */
data class OptionWithError(val value: String, val error: String? = null)

/** The options of the host's "remote-dev-server" command line when it runs without a lobby. */
fun buildNoLobbyStarterCliOptions(): Options = Options().apply {
  addOption(Option.builder("p").longOpt("port").desc("Port to listen on for client connections").hasArg().argName("port").build())
  addOption(Option.builder("l").longOpt("listenOn").desc("Address to listen on").hasArg().argName("address").build())
  addOption(Option.builder().longOpt("sshHost").desc("Host name clients reach this machine by over ssh").hasArg().argName("host").build())
  addOption(Option.builder().longOpt("sshUser").desc("User name for the ssh link").hasArg().argName("user").build())
  addOption(Option.builder().longOpt("sshPort").desc("Port of the ssh server").hasArg().argName("port").build())
  addOption(Option.builder("h").longOpt("help").desc("Print this help").build())
  addOption(Option.builder().longOpt("noLobby").desc("Do not open a project").build())
}

/** The help text of [options] after [error]; exit code 1. */
fun printHelpAndExitWithError(error: String, options: Options): CliResult {
  val text = StringWriter()
  PrintWriter(text).use { HelpFormatter().printHelp(it, 100, "remote-dev-server", error, options, 2, 4, null, true) }
  System.err.println(text)
  return CliResult(1, text.toString())
}

/** Prints the links a client joins with, and the errors met while building them. */
fun prettyPrintLinks(directLink: String, httpLink: String?, gatewayLink: String?, errors: List<String>) {
  val lines = buildList {
    add("Join link: $directLink")
    httpLink?.let { add("Http link: $it") }
    gatewayLink?.let { add("Gateway link: $it") }
    errors.forEach { add("Warning: $it") }
  }
  val width = lines.maxOf { it.length }
  println("*".repeat(width + 4))
  lines.forEach { println("* " + it.padEnd(width) + " *") }
  println("*".repeat(width + 4))
}

/** The host name of this machine. */
fun getSshHostAddress(): String = InetAddress.getLocalHost().canonicalHostName

/** The name of the user running the host. */
fun getUserName(): String = checkNotNull(System.getProperty("user.name")) { "user.name is not set" }

/** The session of the client that controls this host, if one is connected. */
fun getControllerSessionOrNull(application: Application): ClientAppSession? =
  ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull()
