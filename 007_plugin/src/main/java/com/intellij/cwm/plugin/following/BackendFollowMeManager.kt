package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The project's "follow me" state on the host: the host user is registered while the project is open. */
internal class BackendFollowMeManager private constructor(private val project: Project, private val lifetime: LifetimeDefinition) :
  FollowMeManager(lifetime), Disposable {
  constructor(project: Project) : this(project, LifetimeDefinition())

  init {
    application.invokeAndWait { initializeHostUser(lifetime) }
  }

  override fun assertIsDispatchThread() = ThreadingAssertions.assertEventDispatchThread()

  /** Tells [who] that it follows [transitiveFollowId] now, as [whomUser] does. */
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    val toUser = getUser(transitiveFollowId)
    ClientId.withClientId(who) { UserNotifications.showFollowingRetargetNotification(project, whomUser, toUser) }
  }

  override fun dispose() = application.invokeAndWait { lifetime.terminate() }
}
