package com.intellij.platform.split.connection.status

/** Whether the client was disconnected on purpose. */
class ConnectionStatus {
  @Volatile
  var disconnected: Boolean = false
    private set

  fun setDisconnected(value: Boolean) {
    disconnected = value
  }

  companion object {
    private val instance = ConnectionStatus()

    fun getInstance(): ConnectionStatus = instance
  }
}
