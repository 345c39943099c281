// Stand-in for the host platform's ProcessCanceledException (com.intellij.openapi.progress).
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException

open class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause), ControlFlowException
