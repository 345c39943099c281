package com.intellij.ide.license.releaseinfo;

/** The answer of a remote request. */
public interface RemoteResult {
}
