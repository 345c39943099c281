// Stand-in for the host platform's IdeView (com.intellij.ide): the directories a "new file" action may create in.
package com.intellij.ide

import com.intellij.psi.PsiDirectory

interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
}
