package com.intellij.ide.remote.session;

/** The remote channel a binding pushes its items to. */
public interface ChannelResult {
}
