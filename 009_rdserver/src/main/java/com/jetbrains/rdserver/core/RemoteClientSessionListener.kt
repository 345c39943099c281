package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told of the steps of a remote client's project session start-up. */
interface RemoteClientSessionListener {
  fun projectSessionStarted(lifetime: Lifetime, session: ClientProjectSession) {}

  fun projectSessionPreloaded(lifetime: Lifetime, session: ClientProjectSession, solution: Solution) {}
}
