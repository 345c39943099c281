package com.jetbrains.thinclient.connect

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.cwm.frontend.users.bindThinClientUsers
import com.intellij.cwm.transport.ConnectionParams
import com.intellij.cwm.transport.RemoteClientApi
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.diagnostics.GetLogsModelListener
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import com.jetbrains.thinclient.protocol.ProjectSessions
import java.nio.file.Path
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
  /** Opens the project at [path] for [host] and sets its session up; null when there is no project there. */
  suspend fun open(host: ProjectHost, path: Path, task: OpenProjectTask = OpenProjectTask()): ProjectSession? {
    val project = OpenProjectLambda(path, task)() ?: return null
    return ProjectSession(project).also { InitLambda(host, it)() }
  }

  /** Binds [session] to [host] and registers its project. */
  @JvmStatic
  fun setUp(companion: ProjectSession.Companion, host: ProjectHost, session: ProjectSession) {
    session.host = host
    ProjectRegistry.instance().register(session)
    bindModels(host, session)
    GetLogsModelListener(session.project, session.project.getService(ThinClientFileTransmission::class.java)!!)
      .listen(host.parentLifetime, session.project.ProjectSessions().codeWithMeDiagnosticsModel)
  }

  /**
   * Gives the session its models: its users, bound to the thin client's user manager, and its calls on the session
   * server at the host's link. One that cannot be created is logged and left out.
   */
  private fun bindModels(host: ProjectHost, session: ProjectSession) {
    val models = session.project.ProjectSessions()
    runCatching { bindThinClientUsers(session.project, models.model(UserModel::class.java) { UserModel() }) }
      .onFailure { LOG.warn("users of ${session.project.name} not bound", it) }
    runCatching { models.model(RemoteClientApi::class.java) { RemoteClientApi.create(ConnectionParams(host.link.uri.toString())) } }
      .onFailure { LOG.warn("session server calls of ${session.project.name} not created", it) }
  }

  private val LOG: Logger = Logger.getInstance(ProjectSetup::class.java)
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
