// Stand-in for the host platform's LangDataKeys (com.intellij.openapi.actionSystem): only the keys this project uses.
package com.intellij.openapi.actionSystem

import com.intellij.ide.IdeView
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement

object LangDataKeys {
  @JvmField
  val IDE_VIEW: DataKey<IdeView> = DataKey.create("IDEView")

  @JvmField
  val PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.Element")

  @JvmField
  val PSI_ELEMENT_ARRAY: DataKey<Array<out PsiElement>> = DataKey.create("psi.Element.array")

  @JvmField
  val PASTE_TARGET_PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.pasteTargetElement")

  @JvmField
  val MODULE_CONTEXT: DataKey<Module> = DataKey.create("context.module")

  @JvmField
  val MODULE_CONTEXT_ARRAY: DataKey<Array<out Module>> = DataKey.create("context.module.array")
}
