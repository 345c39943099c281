// Stand-in for the IDE protocol's client-shown popup model (com.jetbrains.rd.ide.model): content, position, size and result.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A popup the client shows; it stays bound while [lifetime] lasts. */
open class BeAbstractPopup(
  private val lifetime: Lifetime,
  val content: BeControl,
  val context: BePopupPositionContext?,
) : BeControl() {
  val isBound: Boolean get() = lifetime.alive
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
  val result: Property<DialogResult?> = Property(null)

  override fun children(): List<BeControl> = listOf(content)
}
