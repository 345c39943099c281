// Stand-in for the platform's temporary log file helper (com.jetbrains.rd.platform.codeWithMe.diagnostics).
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Path
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

/** Deletes this temporary file or directory with everything in it. */
@OptIn(ExperimentalPathApi::class)
fun Path.deleteTempDirectory() {
  deleteRecursively()
}
