// Stand-in for the host platform's AbstractTreeNode (com.intellij.ide.util.treeView): a tree node over a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T>(val project: Project?, open val value: T) : Navigatable {
  override fun navigate(requestFocus: Boolean) {
    (value as? Navigatable)?.navigate(requestFocus)
  }
}
