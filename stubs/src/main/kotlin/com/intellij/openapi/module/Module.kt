// Stand-in for the host platform's Module (com.intellij.openapi.module): a named module with its .iml file.
package com.intellij.openapi.module

interface Module {
  val name: String
  fun getModuleFilePath(): String
}
