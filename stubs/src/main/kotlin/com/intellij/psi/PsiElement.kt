// Stand-in for the host platform's PsiElement (com.intellij.psi): a node of a parsed file.
package com.intellij.psi

interface PsiElement {
  val containingFile: PsiFile?
}
