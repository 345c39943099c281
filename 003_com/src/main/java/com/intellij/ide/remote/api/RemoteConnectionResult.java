package com.intellij.ide.remote.api;

/** How a connection attempt ended; its constants are reached through the member table only. */
public enum RemoteConnectionResult {
}
