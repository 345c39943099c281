package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope

/** A client's patch engine and the scope its patch sessions run in. */
class BackendPatchEngineHost(val scope: CoroutineScope) {
  val engine: RdPatchEngine = RdPatchEngine()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.getService(BackendPatchEngineHost::class.java)!!
  }
}

val ClientAppSession.engine: PatchEngine get() = BackendPatchEngineHost.getInstance(this).engine

@JvmName("engineOf")
fun ClientAppSession.getEngine(): PatchEngine = engine
