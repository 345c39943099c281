package com.intellij.platform.frontend.split

/** What the frontend process is: a controller of an unattended host (the thinclient.controller property) or a guest. */
object FrontendProcessInfo {
  val isController: Boolean get() = java.lang.Boolean.getBoolean("thinclient.controller")
}
