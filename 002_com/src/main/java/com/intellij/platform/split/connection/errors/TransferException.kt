/*
 * Exception that carries a required, non-null message and no cause.
 */
package com.intellij.platform.split.connection.errors

class TransferException(message: String) : Exception(message)
