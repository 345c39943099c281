// Stand-in for the host platform's ModuleUtilCore (com.intellij.openapi.module): the module an element belongs to,
// as registered for its file.
package com.intellij.openapi.module

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.util.concurrent.ConcurrentHashMap

object ModuleUtilCore {
  private val fileModules = ConcurrentHashMap<VirtualFile, Module>()

  @JvmStatic
  fun registerModuleForFile(file: VirtualFile, module: Module) { fileModules[file] = module }

  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val item = element as? PsiFileSystemItem ?: element.containingFile ?: return null
    return fileModules[item.virtualFile]
  }
}
