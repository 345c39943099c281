package com.jetbrains.thinclient.connect

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** A project opened over a connection to a host. */
class ProjectSession(val project: Project) {
  @Volatile
  var host: ProjectHost? = null
    internal set

  companion object
}

/** Sets up project sessions after a connection. */
object ProjectSetup {
  /** Binds [session] to [host] and registers its project. */
  @JvmStatic
  fun setUp(companion: ProjectSession.Companion, host: ProjectHost, session: ProjectSession) {
    session.host = host
    ProjectRegistry.instance().register(session)
  }
}

/** Projects open over a connection, by project. */
class ProjectRegistry {
  private val sessions = ConcurrentHashMap<Project, ProjectSession>()

  fun register(session: ProjectSession) {
    sessions[session.project] = session
  }

  fun unregister(project: Project) {
    sessions.remove(project)
  }

  fun get(project: Project): ProjectSession? = sessions[project]

  companion object {
    private val instance = ProjectRegistry()

    fun instance(): ProjectRegistry = instance
  }
}
