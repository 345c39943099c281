// Stand-in for the IDE protocol's backend-rendered control (com.jetbrains.ide.model.uiautomation): a control the frontend shows.
package com.jetbrains.ide.model.uiautomation

import javax.swing.JComponent

/** A control described by the backend; [createView] builds its Swing view. */
open class BeControl(val createView: () -> JComponent)
