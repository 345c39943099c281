package com.intellij.platform.split.connection.controlCenterTab.property

import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.DurationUnit

object ConnectionPropertyFactory {
  /** A duration setting that starts at zero, named by the bundle text of [labelKey]. */
  fun createDurationProperty(lifetime: Lifetime, labelKey: String, initialUnit: DurationUnit,
                             onPropertyChange: (DurationEntry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(PlatformSplitBundle.message(labelKey), "0", initialUnit).also {
      it.subscribeOnChange(lifetime, onPropertyChange)
    }

  /** A duration setting that shows [connectionConfig] and starts at its current value. */
  fun createDurationProperty(lifetime: Lifetime, connectionConfig: ConnectionConfig.Key,
                             onPropertyChange: (DurationEntry) -> Unit): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(connectionConfig.name, connectionConfig.defaultValue.toLong(connectionConfig.unit).toString(),
                                     connectionConfig.unit).also {
      it.value.set(connectionConfig.value.toLong(connectionConfig.unit).toString())
      it.subscribeOnChange(lifetime, onPropertyChange)
    }
}
