// Stand-in for the platform's project id helpers (com.jetbrains.rd.platform): a project's id in the protocol.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.concurrent.ConcurrentHashMap

private val rdProjectIds = ConcurrentHashMap<Project, String>()

/** Binds [project] to the protocol id [id] (done when its session is bound). */
fun Project.setRdProjectId(id: String?) {
  if (id == null) rdProjectIds.remove(this) else rdProjectIds[this] = id
}

/** The project's id in the protocol, or null when it is not bound to a backend. */
fun Project.getRdProjectId(): String? = rdProjectIds[this]

/** The open project bound to this protocol id, if any. */
fun String.toProject(): Project? = rdProjectIds.entries.firstOrNull { it.value == this }?.key

fun toProject(id: RdProjectId): Project? = id.value.toProject()
