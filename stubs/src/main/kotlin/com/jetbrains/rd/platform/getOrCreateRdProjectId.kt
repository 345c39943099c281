// Stand-in for the platform's project id helpers (com.jetbrains.rd.platform): the project's protocol id, bound on first use.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getOrCreateRdProjectId(): RdProjectId = RdProjectId(getRdProjectId() ?: locationHash.also { setRdProjectId(it) })
