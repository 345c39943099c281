package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The users of a project's collaborative session: who is in it, which of them is this client ([me]), whom this client
 * follows ([lead]) and who follows it ([followersList]). A user is registered for a lifetime and leaves when it ends.
 */
abstract class UserManager(val project: Project) : Disposable {
  protected val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = myConnectableUsers

  /** The users of the session, in the order they joined. */
  val users: List<RdUserModel> get() = myConnectableUsers.values.map { it.user }

  val followersList: ViewableList<RdUserModel> = ViewableList()

  protected val leadProperty: Property<RdUserModel?> = Property(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** The user this client is. */
  val me: Property<RdUserModel?> = Property(null)

  /** The user followed last, kept after following stops. */
  var recentLead: RdUserModel? = null
    private set

  val sessionEnabledProperty: Property<Boolean> = Property(false)

  open val cwmActionsAllowed: Boolean get() = true

  /** Adds [user] while [lifetime] lasts; a user with the same id is replaced. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(false))
    if (user.userId.clientIdValue == ClientId.current.value) me.value = user
    lifetime.onTermination {
      if (myConnectableUsers[user.userId]?.user == user) myConnectableUsers.remove(user.userId)
      if (me.value == user) me.value = null
      if (leadProperty.value == user) leadProperty.value = null
    }
  }

  protected fun setRecentLead(lead: Property<RdUserModel?>) {
    lead.value?.let { recentLead = it }
  }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions offered on [user]: jump to and follow (or stop following), when allowed. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!cwmActionsAllowed || user == me.value) return emptyList()
    val following = lead.value == user
    return listOf(
      action("Jump to ${user.name}") { jumpTo(user) },
      if (following) action("Stop following ${user.name}") { stopFollowing() } else action("Follow ${user.name}") { startFollowing(user) },
    )
  }

  /** An action that removes [user] from the controlled [session]. */
  protected fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction =
    action("Kick ${user.name}") { session.kickUser.fire(user.userId) }

  private fun action(text: String, perform: () -> Unit): AnAction = object : AnAction(text) {
    override fun actionPerformed(event: AnActionEvent) = perform()
  }

  override fun dispose() {
    serviceLifetime.terminate()
  }

  companion object {
    fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)!!
  }
}
