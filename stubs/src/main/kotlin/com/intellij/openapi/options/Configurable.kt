// Stand-in for the host platform's Configurable (com.intellij.openapi.options): a settings page.
package com.intellij.openapi.options

interface Configurable {
  fun disposeUIResources() {}

  fun getDisplayName(): String = javaClass.simpleName

  fun createComponent(): javax.swing.JComponent? = null

  fun isModified(): Boolean = false

  fun apply() {}

  fun reset() {}

  /** A configurable that shows a component above its content. */
  interface TopComponentProvider {
    fun isAvailable(): Boolean = true
    fun getCenterComponent(controller: TopComponentController): java.awt.Component
  }

  /** What a top component may change in the settings dialog. */
  interface TopComponentController {
    fun setLeftComponent(component: java.awt.Component?)
    fun showProgress(start: Boolean)
    fun showProject(hasProject: Boolean)
  }

  interface VariableProjectAppLevel {
    fun isProjectLevel(): Boolean
  }

  interface NoScroll

  interface NoMargin

  interface ClassCastChecker {
    fun <T : Any?> tryToCast(type: Class<T>): Boolean
  }
}
