// Stand-in for the host platform's ControlFlowException (com.intellij.openapi.diagnostic): a marker for exceptions
// that steer control flow and are not errors.
package com.intellij.openapi.diagnostic

interface ControlFlowException
