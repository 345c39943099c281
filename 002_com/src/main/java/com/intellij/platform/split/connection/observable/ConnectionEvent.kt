package com.intellij.platform.split.connection.observable

/** State of a connection, held by [ObservableProperty]. */
sealed class ConnectionEvent {
  override fun toString(): String = javaClass.simpleName
}

object IdleState : ConnectionEvent() {
  /** Shown while no connection exists. */
  val DISCONNECTED: IdleState get() = this
}

object ConnectedState : ConnectionEvent()

/** The connection failed with [throwable]. */
class ActiveState(val throwable: Throwable) : ConnectionEvent() {
  override fun toString(): String = "ActiveState(${throwable.message})"
}

object ClosedState : ConnectionEvent()

object DisposedState : ConnectionEvent()
