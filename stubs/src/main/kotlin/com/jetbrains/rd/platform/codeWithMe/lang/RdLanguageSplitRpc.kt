// Stand-in for the platform's language-split RPC (com.jetbrains.rd.platform.codeWithMe.lang): asks the backend for a plug-in's modules.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.openapi.components.service

open class RdLanguageSplitRpc {
  open suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}
