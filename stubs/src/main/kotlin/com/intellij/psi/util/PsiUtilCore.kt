// Stand-in for the host platform's PsiUtilCore (com.intellij.psi.util): the file system item of a file, if registered.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import java.util.concurrent.ConcurrentHashMap

object PsiUtilCore {
  private val items = ConcurrentHashMap<VirtualFile, PsiFileSystemItem>()

  @JvmStatic
  fun registerFileSystemItem(item: PsiFileSystemItem) { items[item.virtualFile] = item }

  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? = file?.let { items[it] }
}
