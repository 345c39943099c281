package com.jetbrains.rdserver.portForwarding.utils

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Process information read from /proc. */
object LinuxProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val dir = Paths.get("/proc", pid.toString())
    return try {
      val commandLine = parseCmdline(Files.readAllBytes(dir.resolve("cmdline")))
      val executable = try { Files.readSymbolicLink(dir.resolve("exe")) } catch (e: IOException) { null }
      ProcessInfoUtil.ProcessInfo(pid, commandLine, executable, parseParentPid(Files.readString(dir.resolve("stat"))))
    }
    catch (e: IOException) {
      ProcessInfoUtil.missingProcessInfo
    }
  }

  /** /proc/<pid>/cmdline: arguments separated by NUL characters. */
  fun parseCmdline(bytes: ByteArray): String? =
    bytes.decodeToString().split('\u0000').filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { null }

  /** /proc/<pid>/stat: "pid (comm) state ppid ..."; comm may hold spaces and parentheses. */
  fun parseParentPid(stat: String): Long? =
    stat.substringAfterLast(')').trim().split(' ').getOrNull(1)?.toLongOrNull()
}

/** Process information from the JDK's process handles. */
object MacOSProcessInfoUtil : ProcessInfoUtil {
  override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
    val handle = ProcessHandle.of(pid).orElse(null) ?: return ProcessInfoUtil.missingProcessInfo
    val info = handle.info()
    return ProcessInfoUtil.ProcessInfo(pid, info.commandLine().orElse(null), info.command().map { Path.of(it) }.orElse(null),
                                       handle.parent().map { it.pid() }.orElse(null))
  }
}
