// Stand-in for the host platform's Navigatable (com.intellij.pom): something one can go to.
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean)
  fun canNavigate(): Boolean = true
}
