// Stand-in for the host platform's PsiFile (com.intellij.psi): a parsed file.
package com.intellij.psi

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory?
  val isValid: Boolean
  override val containingFile: PsiFile? get() = this
}
