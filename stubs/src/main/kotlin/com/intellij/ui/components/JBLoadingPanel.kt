// Stand-in for the host platform's JBLoadingPanel (com.intellij.ui.components): a panel with a loading state.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.LayoutManager
import javax.swing.JPanel

open class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(java.awt.BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout)

  var isLoading: Boolean = false
    private set

  init {
    super.add(contentPanel, java.awt.BorderLayout.CENTER)
  }

  fun startLoading() {
    isLoading = true
  }

  fun stopLoading() {
    isLoading = false
  }

  override fun add(comp: java.awt.Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
