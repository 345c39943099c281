// Stand-in for the host platform's ApplicationStarter (com.intellij.openapi.application): a command the application
// runs at start; starters are registered under the extension point "com.intellij.appStarter".
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.openapi.extensions.ExtensionPointName

interface ApplicationStarter {
  /** The first command-line argument that selects this starter. */
  val commandName: String? get() = null

  /** 2: EDT with any modality, 3: no EDT, otherwise plain EDT. */
  val requiredModality: Int get() = 1

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process external command lines")

  companion object {
    val EP_NAME: ExtensionPointName<ApplicationStarter> = ExtensionPointName("com.intellij.appStarter")

    @JvmStatic
    fun findStarter(key: String): ApplicationStarter? = EP_NAME.extensionList.firstOrNull { it.commandName == key }
  }
}
