package com.jetbrains.thinclient.connect.client.handlers

/** Handles an accepted connection: by default it reports the accepted state. */
fun interface AcceptedConnectionHandler {
  fun handle(): String
}

/** Handlers of accepted connections; the last registered one is used. */
class ConnectionHandlers {
  @Volatile
  var current: AcceptedConnectionHandler = AcceptedConnectionHandler { "accepted" }

  fun handler(): AcceptedConnectionHandler = current

  companion object {
    private val instance = ConnectionHandlers()

    fun getInstance(): ConnectionHandlers = instance
  }
}
