/*
 * Exception that carries only a nullable message and no cause.
 */
package com.intellij.platform.split.connection.errors

class ChannelException(message: String?) : Exception(message)
