// Stand-in for the host platform's ApplicationManagerEx (com.intellij.openapi.application.ex): only the members this
// project calls.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** The application runs under an integration test: the idea.is.integration.test property. */
  @JvmStatic
  fun isInIntegrationTest(): Boolean = java.lang.Boolean.getBoolean("idea.is.integration.test")
}
