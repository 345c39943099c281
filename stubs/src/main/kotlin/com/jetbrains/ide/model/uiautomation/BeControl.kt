// Stand-in for the IDE protocol's backend-rendered control (com.jetbrains.ide.model.uiautomation): a control the frontend shows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComponent
import javax.swing.JPanel

/** A control described by the backend; [createView] builds its Swing view. */
open class BeControl(val createView: () -> JComponent) {
  /** A control whose view is an empty panel (a model only the frontend draws). */
  constructor() : this({ JPanel() })

  /** Whether the frontend shows this control. */
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(false)
  val tooltip: Property<String?> = Property(null)
  val controlId: Property<String> = Property("")
  /** The id the backend gave the control once it was stored with its Swing component. */
  val dataId: OptProperty<Int> = OptProperty()

  /** The controls this one holds (for walking a control tree). */
  open fun children(): List<BeControl> = emptyList()
}
