// Stand-in for the platform's project id property (com.jetbrains.rd.platform).
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId()
