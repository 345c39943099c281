package com.jetbrains.rdserver.sessionstartup

import com.intellij.openapi.diagnostic.Logger

internal object LogHolder {
  val logger: Logger = Logger.getInstance("#com.jetbrains.rdserver.sessionstartup")
}
