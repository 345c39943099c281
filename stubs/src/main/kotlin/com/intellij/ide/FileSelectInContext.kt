// Stand-in for the host platform's FileSelectInContext (com.intellij.ide): a file to select in a view.
package com.intellij.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

open class FileSelectInContext(val project: Project, val virtualFile: VirtualFile)
