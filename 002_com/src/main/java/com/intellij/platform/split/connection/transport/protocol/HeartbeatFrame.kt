package com.intellij.platform.split.connection.transport.protocol

/** Marks an endpoint whose frames keep the connection alive. */
interface HeartbeatFrame
