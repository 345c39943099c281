package com.intellij.ide.remote.session2;

/** The model of the shared items of a session. */
public interface SharingController extends ItemFilter {
}
