// Stand-in for the host platform's SearchableConfigurable (com.intellij.openapi.options).
package com.intellij.openapi.options

interface SearchableConfigurable : Configurable {
  fun getId(): String
}
