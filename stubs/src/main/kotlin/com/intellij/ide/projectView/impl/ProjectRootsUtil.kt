// Stand-in for the host platform's ProjectRootsUtil (com.intellij.ide.projectView.impl): unloaded module content roots.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object ProjectRootsUtil {
  /** The name of the unloaded module whose content root is [file]: the module named like the directory. */
  @JvmStatic
  fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? =
    ModuleManager.getInstance(project).getUnloadedModuleDescription(file.name)?.name
}
