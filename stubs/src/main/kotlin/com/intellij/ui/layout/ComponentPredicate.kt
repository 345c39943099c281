// Stand-in for the host platform's ComponentPredicate (com.intellij.ui.layout): a condition UI state follows.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
