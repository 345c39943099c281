// Stand-in for the host platform's AnalyzeStacktraceUtil (com.intellij.unscramble): the stack-trace filter extension point.
package com.intellij.unscramble

import com.intellij.execution.filters.Filter
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

object AnalyzeStacktraceUtil {
  /** Stack-trace filters; the same filters serve every project here. */
  class ProjectFilters(name: String) {
    private val point = ExtensionPointName.create<Filter>(name)

    @Suppress("UNUSED_PARAMETER")
    fun getExtensions(project: Project): List<Filter> = point.extensionList
  }

  @JvmField
  val EP_NAME: ProjectFilters = ProjectFilters("com.intellij.analyzeStacktraceFilter")
}
