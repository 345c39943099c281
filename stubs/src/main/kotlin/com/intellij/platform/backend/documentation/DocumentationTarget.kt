// Stand-in for the host platform's documentation API (com.intellij.platform.backend.documentation): targets, their
// results and the providers (an extension point) of the targets at an offset of a file.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiFile
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult? = null
}

fun interface DocumentationTargetProvider {
  fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    val EP_NAME: ExtensionPointName<DocumentationTargetProvider> = ExtensionPointName("com.intellij.platform.documentation.targetProvider")
  }
}

sealed interface DocumentationResult {
  /** Documentation computed later by a suspending supplier. */
  class Async(val supplier: suspend () -> Documentation?) : DocumentationResult

  /** Ready documentation as HTML. */
  class Documentation(val html: String) : DocumentationResult

  companion object {
    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = Async(supplier)

    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
