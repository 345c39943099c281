// Stand-in for the host platform's UndoConfirmationPolicy (com.intellij.openapi.command).
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }
