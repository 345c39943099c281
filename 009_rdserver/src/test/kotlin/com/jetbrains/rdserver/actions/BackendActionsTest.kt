package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.endClientSession
import com.jetbrains.rdserver.protocol.startClientSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class BackendActionsTest {
  private class Act(text: String) : AnAction(text) {
    override fun actionPerformed(event: AnActionEvent) {}
  }

  private class Group(text: String, private vararg val children: AnAction) : ActionGroup(text) {
    override fun getChildren(event: AnActionEvent?): Array<AnAction> = arrayOf(*children)
  }

  private val session = ClientAppSession(ClientId("guest-actions"), ClientType.GUEST)
  private val open = Act("Open").also { BackendActionIdProvider.register("t.Open", it) }
  private val unregistered = Act("Hidden")
  private val inner = Group("Inner", open).also { BackendActionIdProvider.register("t.Inner", it) }
  private val root = Group("Root", inner, open, unregistered).also { BackendActionIdProvider.register("t.Root", it) }
  private val stamps = ActionTimestampSetModel(mapOf("document" to 7L))

  private val openModel = ActionRegistrationModel("t.Open", "Open", false)
  private val innerModel = ActionRegistrationModel("t.Inner", "Inner", true)

  @Test
  fun `registry is sent to the client, again when an extension adds an action, and a changed action is resent`() = runBlocking {
    val model = AsyncActionsModel()
    val sent = mutableListOf<List<ActionRegistrationModel>>()
    model.registerActions.advise(Lifetime.Eternal) { sent += it }
    val actions = mutableListOf<AnAction>(open, unregistered)
    val host = BackendActionsRegistrationHost(session, this) { actions }

    host.bind(model)
    coroutineContext[Job]!!.children.forEach { it.join() }
    actions += inner
    host.extensionCreated(model)
    coroutineContext[Job]!!.children.forEach { it.join() }

    assertEquals(listOf(listOf(openModel), listOf(openModel, innerModel)), sent)

    val save = Act("Save").also { BackendActionIdProvider.register("t.Save", it) }
    val resent = CompletableFuture<List<ActionRegistrationModel>>()
    model.registerActions.advise(Lifetime.Eternal) { resent.complete(it) }
    save.templatePresentation.addPropertyChangeListener(host.changeListener(save, model))
    save.templatePresentation.text = "Save All"
    assertEquals(listOf(ActionRegistrationModel("t.Save", "Save All", false)), resent.get(5, TimeUnit.SECONDS))
  }

  @Test
  fun `a client's requests with timestamps get children, expansion and order of a group once its session starts`() = runBlocking {
    val clientSession = startClientSession(Project("actions"), "guest-requests")
    val model = clientSession.solution.asyncActionsModel
    val request = AsyncActionUpdateRequest("t.Root", stamps)
    try {
      assertEquals(GroupIdAndChildrenModel("t.Root", listOf(innerModel, openModel)), model.getChildren.startSuspending(request))
      assertEquals(listOf(GroupIdAndChildrenModel("t.Root", listOf(innerModel, openModel)),
                          GroupIdAndChildrenModel("t.Inner", listOf(openModel))), model.expandGroup.startSuspending(request))
      assertEquals(listOf(openModel, innerModel),
                   model.rearrangeActions.startSuspending(AsyncActionRearrangeRequest("t.Root", listOf("t.Open", "t.Gone", "t.Inner"), stamps)))
      // a group made up under one id for several actions is expanded too
      Group("Outer", CompositeIdWrapperGroup("t.Wrapped", listOf(open))).also { BackendActionIdProvider.register("t.Outer", it) }
      assertEquals(listOf(GroupIdAndChildrenModel("t.Outer", listOf(ActionRegistrationModel("t.Wrapped", null, true))),
                          GroupIdAndChildrenModel("t.Wrapped", listOf(openModel))),
                   model.expandGroup.startSuspending(AsyncActionUpdateRequest("t.Outer", stamps)))
    }
    finally {
      endClientSession(clientSession)
    }
  }

  @Test
  fun `requests without timestamps are skipped and an unknown group fails`() = runBlocking {
    val host = BackendAsyncActionHost(session) { error("no update session needed") }
    assertSame(host, host.children(AsyncActionUpdateRequest("t.Root")))
    assertSame(host, host.expand(AsyncActionUpdateRequest("t.Root")))
    assertSame(host, host.update(AsyncActionUpdateRequest("t.Root")))
    assertSame(host, host.rearrange(AsyncActionRearrangeRequest("t.Root", listOf("t.Open")), null))
    assertThrows<IllegalStateException> { runBlocking { host.children(AsyncActionUpdateRequest("t.Missing", stamps)) } }
    Unit
  }
}
