package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.beans.PropertyChangeListener
import java.awt.Toolkit

/** Calls [listener] when the screen setup changes, while [lifetime] lasts. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  val propertyListener = PropertyChangeListener { listener() }
  Toolkit.getDefaultToolkit().addPropertyChangeListener("awt.multiClickInterval", propertyListener)
  lifetime.onTermination { Toolkit.getDefaultToolkit().removePropertyChangeListener("awt.multiClickInterval", propertyListener) }
}
