// Stand-in for the host platform's CommonDataKeys (com.intellij.openapi.actionSystem): only the keys this project uses.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable

object CommonDataKeys {
  @JvmField
  val NAVIGATABLE_ARRAY: DataKey<Array<out Navigatable>> = DataKey.create("NavigatableArray")

  @JvmField
  val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")

  @JvmField
  val PROJECT: DataKey<com.intellij.openapi.project.Project> = DataKey.create("project")
}
