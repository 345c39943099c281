// Stand-in for the host platform's CliResult (com.intellij.ide): the exit code and message of a command-line request.
package com.intellij.ide

class CliResult(private val exitCode: Int, private val message: String?) {
  fun exitCode(): Int = exitCode
  fun message(): String? = message

  override fun toString(): String = "CliResult($exitCode, $message)"

  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
