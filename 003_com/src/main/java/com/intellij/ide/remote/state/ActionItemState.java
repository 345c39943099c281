package com.intellij.ide.remote.state;

/** The state of an action item; its constants are reached through the member table only. */
public enum ActionItemState {
}
