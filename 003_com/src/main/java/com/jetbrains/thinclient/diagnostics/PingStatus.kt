package com.jetbrains.thinclient.diagnostics

/** Ping quality shown for the connection. */
class PingStatus {
  companion object {
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}
