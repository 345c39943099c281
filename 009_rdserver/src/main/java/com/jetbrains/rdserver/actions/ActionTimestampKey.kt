package com.jetbrains.rdserver.actions

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** The timestamps a client request was made with, carried in the coroutine context while the request is served. */
class ActionTimestampContext(val timestamps: ActionTimestampSet) : AbstractCoroutineContextElement(ActionTimestampKey)

object ActionTimestampKey : CoroutineContext.Key<ActionTimestampContext> {
  /** Whether the running request carries timestamps (requests without them are not served). */
  suspend fun isActive(): Boolean = coroutineContext[ActionTimestampKey] != null

  suspend fun isInactive(): Boolean = !isActive()
}
