// Stand-in for the host platform's ModernApplicationStarter (com.intellij.openapi.application): a starter whose work is a
// suspending start().
package com.intellij.openapi.application

import kotlinx.coroutines.runBlocking

abstract class ModernApplicationStarter : ApplicationStarter {
  open val isHeadless: Boolean get() = true

  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) = runBlocking { start(args) }
}
