package com.intellij.ide.remote.api;

/** Logs usage events of the connection dialog. */
public interface FusEventLogger {
}
