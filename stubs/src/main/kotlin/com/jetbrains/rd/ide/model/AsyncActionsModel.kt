// Stand-in for the IDE protocol model's AsyncActionsModel (com.jetbrains.rd.ide.model): actions sent to the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

open class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
}
