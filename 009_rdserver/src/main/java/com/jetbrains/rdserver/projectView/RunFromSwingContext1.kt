package com.jetbrains.rdserver.projectView

// Suspending lambda body used by BackendProjectViewPaneBinding.runFromSwingContext
internal class RunFromSwingContext1(private val action: suspend () -> Unit) {
  suspend operator fun invoke() {
    action()
  }
}
