// Stand-in for the host platform's ExperimentalUI (com.intellij.ui): whether the new UI is on. Only the members this project calls.
package com.intellij.ui

object ExperimentalUI {
  @Volatile
  private var newUI: Boolean = java.lang.Boolean.parseBoolean(System.getProperty("ide.experimental.ui", "true"))

  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.overridden ?: newUI

  @JvmStatic
  fun setNewUI(value: Boolean) {
    newUI = value
  }

  @JvmStatic
  fun getInstance(): ExperimentalUI = this

  /** The value saved by the last [saveCurrentValueAndReapplyDefaultLaf]. */
  @Volatile
  var savedValue: Boolean? = null
    private set

  /** Saves whether the new UI is on; there is no look and feel to reapply here. */
  fun saveCurrentValueAndReapplyDefaultLaf() {
    savedValue = isNewUI()
  }
}
