// Stand-in for the host platform's NewUiValue (com.intellij.ui): only the members this project calls.
package com.intellij.ui

object NewUiValue {
  @Volatile
  internal var overridden: Boolean? = null

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    overridden = newUi
  }
}
