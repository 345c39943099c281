package com.intellij.ide.remote.api;

/** The target a banner model adapts to. */
public interface RemoteTarget {
}
