// Stand-in for the host platform's Configurable (com.intellij.openapi.options): a settings page.
package com.intellij.openapi.options

interface Configurable {
  fun disposeUIResources() {}
}
