// Stand-in for the host platform's WinProcessInfo (com.intellij.community.wintools): a process's information, here from
// the JDK's process handles instead of the Windows native calls.
package com.intellij.community.wintools

import java.nio.file.Path

class WinProcessInfo(val pid: Long, val commandLine: String?, val executable: Path?, val parentId: Long?) {
  companion object {
    @JvmStatic
    fun get(pid: Long): Result<WinProcessInfo> {
      val handle = ProcessHandle.of(pid).orElse(null)
                   ?: return Result.failure(IllegalArgumentException("No process with pid $pid"))
      val info = handle.info()
      return Result.success(WinProcessInfo(pid, info.commandLine().orElse(null), info.command().map { Path.of(it) }.orElse(null),
                                           handle.parent().map { it.pid() }.orElse(null)))
    }
  }
}
