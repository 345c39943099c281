package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A setting shown in the connection-config widget: its text [value], which can be reset to [defaultValue]. */
abstract class ConnectionConfigProperty<T>(val name: String, protected val defaultValue: String) {
  val value: IProperty<String> = Property(defaultValue)

  open val isDefault: Boolean get() = value.value == defaultValue

  open fun reset() {
    value.set(defaultValue)
  }

  /** Calls [handler] with the setting's entry on each later change. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}

/** What a duration setting holds: the entered text and its unit. */
data class DurationEntry(val value: String, val unit: DurationUnit)

class ConnectionConfigDurationProperty(name: String, defaultValue: String, private val defaultUnit: DurationUnit)
  : ConnectionConfigProperty<DurationEntry>(name, defaultValue) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override val isDefault: Boolean get() = super.isDefault && unit.value == defaultUnit

  override fun reset() {
    unit.set(defaultUnit)
    super.reset()
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(DurationEntry(it, unit.value)) }
    unit.change.advise(lifetime) { handler(DurationEntry(value.value, it)) }
  }
}

class ConnectionConfigIntProperty(name: String, defaultValue: String, val suffix: String) : ConnectionConfigProperty<String>(name, defaultValue) {
  override fun subscribeOnChange(lifetime: Lifetime, handler: (String) -> Unit) {
    value.change.advise(lifetime, handler)
  }
}
