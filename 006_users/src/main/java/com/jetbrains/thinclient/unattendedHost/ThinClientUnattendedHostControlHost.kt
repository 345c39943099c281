package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property

/** The thin client's link to the unattended host it controls: the current control session, if any. */
class ThinClientUnattendedHostControlHost {
  /** A connected control session and its model. */
  class ControlSession(val model: ControlModel?)

  class ControlModel {
    val session: Property<RemoteControlSession?> = Property(null)
  }

  val session: Property<ControlSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost =
      ApplicationManager.getApplication().getService(ThinClientUnattendedHostControlHost::class.java)!!
  }
}
