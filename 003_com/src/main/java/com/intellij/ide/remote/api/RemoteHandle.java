package com.intellij.ide.remote.api;

/** A handle that a banner level resolves to. */
public interface RemoteHandle {
}
