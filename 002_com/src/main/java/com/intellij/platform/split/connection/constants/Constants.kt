package com.intellij.platform.split.connection.constants

/**
 * Shared constants for split connection.
 */
class Constants {
  companion object
}
