/*
 * Suspends until a pending response future completes and returns the message it holds.
 */
package com.intellij.platform.split.connection.network.turn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message
import java.util.concurrent.CompletableFuture

internal class TurnClientSendRequestResponse(private val responseFuture: CompletableFuture<Message>) {
  /**
   * If the future completes exceptionally, await rethrows that exception to the caller.
   */
  suspend operator fun invoke(scope: CoroutineScope): Message =
    responseFuture.await()
}
