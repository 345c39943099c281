// Stand-in for the host platform's agreement Version (com.intellij.ide.gdpr): major.minor.
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"

  /** No version is known (both parts negative). */
  fun isUnknown(): Boolean = major < 0 && minor < 0
}
