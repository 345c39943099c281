package com.jetbrains.thinclient.lux.swing

import javax.swing.JComponent

/** The Swing component showing a backend Lux panel. */
open class LuxFrontendPanel(val luxId: Long) : JComponent() {
  /** Told about signals between this panel and the backend. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }
}
