package com.intellij.ide.collab.ui.model;

/** Whether a request of a settings panel is pending. */
public interface RequestState {
}
