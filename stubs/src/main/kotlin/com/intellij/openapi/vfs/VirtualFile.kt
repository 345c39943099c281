// Stand-in for the host platform's VirtualFile (com.intellij.openapi.vfs): a file known by its path.
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase

open class VirtualFile(open val path: String) : UserDataHolderBase() {
  open val name: String get() = path.substringAfterLast('/')
  open val url: String get() = "file://$path"
  open val isDirectory: Boolean get() = false

  override fun equals(other: Any?): Boolean = other is VirtualFile && other.path == path
  override fun hashCode(): Int = path.hashCode()
  override fun toString(): String = "file://$path"
}
