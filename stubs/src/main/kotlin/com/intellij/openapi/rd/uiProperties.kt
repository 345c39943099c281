// Stand-in for the host platform's UI property mapping (com.intellij.openapi.rd): a property view mapped for the UI.
package com.intellij.openapi.rd

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A property holding [transform] of this view's value, updated on each change while [lifetime] lasts. */
fun <T, R> IPropertyView<T>.mapIntoUiProperty(lifetime: Lifetime, transform: (T) -> R): IPropertyView<R> {
  val result = Property(transform(value))
  advise(lifetime) { result.set(transform(it)) }
  return result
}
