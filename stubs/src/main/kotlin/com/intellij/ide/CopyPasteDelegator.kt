// Stand-in for the host platform's CopyPasteDelegator (com.intellij.ide): copy/cut/paste providers over the elements
// that getSelectedElements() reports; copied or cut elements are kept as the clipboard content.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(val project: Project, val component: JComponent) {
  open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) { clipboard = Clipboard(getSelectedElements(dataContext).toList(), false) }
    override fun isCopyEnabled(dataContext: DataContext): Boolean = getSelectedElements(dataContext).isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) { clipboard = Clipboard(getSelectedElements(dataContext).toList(), true) }
    override fun isCutEnabled(dataContext: DataContext): Boolean = getSelectedElements(dataContext).isNotEmpty()
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    override fun performPaste(dataContext: DataContext) { if (clipboard?.isCut == true) clipboard = null }
    override fun isPasteEnabled(dataContext: DataContext): Boolean = clipboard != null && getSelectedElements(dataContext).isNotEmpty()
  }

  class Clipboard(val elements: List<PsiElement>, val isCut: Boolean)

  companion object {
    @Volatile
    var clipboard: Clipboard? = null
  }
}
