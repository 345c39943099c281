package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** The content of a backend popup: its Swing component here and the control the client shows. */
abstract class BePopupContentProvider {
  private var finalRunnableValue: Runnable? = null

  /** Lets the provider adjust the popup settings it needs. */
  open fun modifySettings(settings: BePopupSettings) {}

  fun setFinalRunnable(runnable: Runnable?) {
    finalRunnableValue = runnable
  }

  fun getFinalRunnable(): Runnable? = finalRunnableValue

  abstract fun getInitialContent(): JComponent

  abstract fun createBeContent(lifetime: Lifetime, settings: BePopupSettings): BeControl
}
