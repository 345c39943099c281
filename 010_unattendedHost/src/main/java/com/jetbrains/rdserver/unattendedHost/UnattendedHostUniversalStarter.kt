/*
 * Runs a host application starter that does shared unattended setup through UnattendedStarterUtil
 * and then hands the command line to another starter. Each entry point drops the first argument,
 * strips remote-dev arguments from the rest and picks the delegate by the first remaining
 * argument. premain and start each run the matching UnattendedStarterUtil step before the
 * delegate's own step. External command lines go to CommandLineProcessor with the same cleaned
 * arguments.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortValue
import com.jetbrains.rdserver.ports.Ports
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the unattended host, then delegates to the starter named by the first cleaned argument,
 * falling back to [IdeStarter].
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  open val defaultPort: PortValue = Ports.DEFAULT

  override val isHeadless: Boolean = false

  /**
   * The first argument is dropped before stripping, so the next surviving argument becomes the one
   * that names the delegate.
   */
  private fun getCleanedArguments(args: List<String>): List<String> = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  /**
   * An empty list, or a name no starter matches, falls back to IdeStarter.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter = args.getOrNull(0)?.let { ApplicationStarter.findStarter(it) } ?: IdeStarter()

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // This step receives the arguments with only the first dropped and nothing stripped, unlike
    // the delegate.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val cleanedArguments = getCleanedArguments(args)
    // Subclass hook that runs after host start and before the delegate; the default does nothing.
    beforeDelegatingInStart(cleanedArguments)
    getDelegateStarter(cleanedArguments).let { delegate ->
      if (delegate is ModernApplicationStarter) {
        delegate.start(cleanedArguments)
      }
      else {
        // 2: EDT with any modality, 3: no EDT, otherwise plain EDT
        withContext(when (delegate.requiredModality) { 2 -> Dispatchers.EDT + ModalityState.any().asContextElement(); 3 -> EmptyCoroutineContext; else -> Dispatchers.EDT }) {
          delegate.main(cleanedArguments)
        }
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // Suspends until the processor's future completes and returns its result.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}
