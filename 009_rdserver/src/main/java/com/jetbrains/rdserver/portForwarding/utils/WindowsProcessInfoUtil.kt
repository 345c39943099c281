/*
 * Looks up a Windows process by pid through WinProcessInfo and copies its fields into a
 * ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.logger

/**
 * Implement [ProcessInfoUtil] for Windows systems.
 */
object WindowsProcessInfoUtil : ProcessInfoUtil {
    override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
        // A failed lookup is logged and yields the all-null missingProcessInfo.
        WinProcessInfo.get(pid).getOrElse {
            logger<WindowsProcessInfoUtil>().warn(it)
            return ProcessInfoUtil.missingProcessInfo
        }.run { return ProcessInfoUtil.ProcessInfo(this.pid, this.commandLine, this.executable, this.parentId) }
    }
}
