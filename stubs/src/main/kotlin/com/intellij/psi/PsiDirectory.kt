// Stand-in for the host platform's PsiDirectory (com.intellij.psi): a directory.
package com.intellij.psi

interface PsiDirectory : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = null
}
