// Stand-in for the host platform's documentation link handling (com.intellij.platform.backend.documentation.impl):
// a link is resolved by the registered DocumentationLinkResolver extensions.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.backend.documentation.DocumentationTarget

fun interface DocumentationLinkResolver {
  fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?

  companion object {
    val EP_NAME = ExtensionPointName<DocumentationLinkResolver>("com.intellij.platform.documentation.linkResolver")
  }
}

suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  val target = targetPointer.dereference() ?: return InternalLinkResult.CannotResolve
  val resolved = DocumentationLinkResolver.EP_NAME.extensionList.firstNotNullOfOrNull { it.resolveLink(target, url) }
                 ?: return InternalLinkResult.CannotResolve
  return InternalLinkResult.Request(DocumentationRequest(resolved.createPointer(), resolved.computePresentation()))
}
