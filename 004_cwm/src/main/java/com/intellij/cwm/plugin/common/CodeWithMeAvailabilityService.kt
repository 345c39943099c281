package com.intellij.cwm.plugin.common

/** Whether the collaboration feature runs in this application: off when the cwm.disabled property is set. */
object CodeWithMeAvailabilityService {
  val isAvailable: Boolean
    get() = !java.lang.Boolean.getBoolean("cwm.disabled")
}
