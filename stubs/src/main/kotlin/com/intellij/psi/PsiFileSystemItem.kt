// Stand-in for the host platform's PsiFileSystemItem (com.intellij.psi): a file or a directory.
package com.intellij.psi

import com.intellij.openapi.vfs.VirtualFile

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}
