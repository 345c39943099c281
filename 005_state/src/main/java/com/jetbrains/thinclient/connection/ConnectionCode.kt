package com.jetbrains.thinclient.connection

/** Why a thin client's connection ended; carried between processes as an exit code. */
enum class ConnectionCode(private val exitCode: Int) {
  BELOW_MIN_SUPPORTED_VERSION(10),
  BELOW_MIN_SUPPORTED_CHECKED(11),
  BELOW_MIN_SUPPORTED_REJECTED(12),
  BELOW_MIN_SUPPORTED_ACCEPTED(13),
  OTHER_CONTROLLER_LAUNCHED(14),
  INVALID_GUEST_CONNECTION(15),
  NO_RETRIES_LEFT(16),
  SESSION_NOT_FOUND(17),
  CONNECTION_DECLINED(18),
  GUEST_LIMIT_REACHED(19),
  HOST_KICKED(20),
  SESSION_ENDED(21),
  HOST_EXIT(22),
  COORDINATION_SERVICE_ERROR(23),
  INIT_ERROR(24);

  fun toExitCode(): Int = exitCode

  companion object {
    fun fromExitCode(exitCode: Int): ConnectionCode =
      entries.firstOrNull { it.exitCode == exitCode } ?: throw IllegalArgumentException("Unknown connection exit code: $exitCode")
  }
}
