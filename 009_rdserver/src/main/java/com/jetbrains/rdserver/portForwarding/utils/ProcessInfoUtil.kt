package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

/**
 * Gather information about processes on the current system.
 */
interface ProcessInfoUtil {
    /**
     * Returns information about the process with the given [pid].
     */
    fun get(pid: Long): ProcessInfo

    class ProcessInfo(val pid: Long?, val commandLine: String?, val executable: Path?, val parentPid: Long?)

    companion object {
        val missingProcessInfo = ProcessInfo(null, null, null, null)

        fun getForCurrentOs(): ProcessInfoUtil = when {
            SystemInfo.isLinux -> LinuxProcessInfoUtil
            SystemInfo.isMac -> MacOSProcessInfoUtil
            SystemInfo.isWindows -> WindowsProcessInfoUtil
            else -> error(SystemInfo.OS_NAME)
        }
    }
}
