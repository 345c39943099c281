// Stand-in for the host platform's UnloadedModuleDescription (com.intellij.openapi.module): a module not loaded.
package com.intellij.openapi.module

interface UnloadedModuleDescription {
  val name: String
}
