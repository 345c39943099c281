// Stand-in for the host platform's SimpleDataContext (com.intellij.openapi.actionSystem.impl): fixed context data.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

object SimpleDataContext {
  /** A context holding only [project] under CommonDataKeys.PROJECT. */
  @JvmStatic
  fun getProjectContext(project: Project): DataContext =
    DataContext { dataId -> if (CommonDataKeys.PROJECT.`is`(dataId)) project else null }
}
