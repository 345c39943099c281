package com.intellij.ide.remote.session2;

/** The model of a running session. */
public interface SessionController extends ItemFilter {
}
