// Stand-in for the host platform's CommandLineProcessor (com.intellij.ide): hands an external command line to the
// starter its first argument names. Only the members this project calls.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object CommandLineProcessor {
  class Result(val future: Deferred<CliResult>)

  @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Result {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    if (starter == null || !starter.canProcessExternalCommandLine()) {
      return Result(CompletableDeferred(CliResult(1, "No starter processes the command line: $args")))
    }
    return Result(GlobalScope.async { starter.processExternalCommandLine(args, currentDirectory) })
  }
}
