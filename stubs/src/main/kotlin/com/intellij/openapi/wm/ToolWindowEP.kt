// Stand-in for the host platform's ToolWindowEP (com.intellij.openapi.wm): a tool window declared by id and factory class.
package com.intellij.openapi.wm

import com.intellij.openapi.extensions.ExtensionPointName

open class ToolWindowEP(val id: String = "", val factoryClass: String = "") {
  /** A new instance of the factory class. */
  fun getToolWindowFactory(): ToolWindowFactory = Class.forName(factoryClass).getDeclaredConstructor().newInstance() as ToolWindowFactory

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowEP> = ExtensionPointName.create("com.intellij.toolWindow")
  }
}
