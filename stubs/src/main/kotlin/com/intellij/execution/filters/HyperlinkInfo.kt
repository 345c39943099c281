// Stand-in for the host platform's HyperlinkInfo (com.intellij.execution.filters): what a console hyperlink leads to.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

fun interface HyperlinkInfo {
  fun navigate(project: Project)

  fun includeInOccurenceNavigation(): Boolean = true
}
