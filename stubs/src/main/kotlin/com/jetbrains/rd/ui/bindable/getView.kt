// Stand-in for the platform's control binding (com.jetbrains.rd.ui.bindable): the Swing view of a backend control.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** Builds the control's view, bound for [lifetime]. */
fun BeControl.getView(lifetime: Lifetime): JComponent = createView()
