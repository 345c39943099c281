package com.intellij.ide.remote.session2;

/** An action item that toggles a state. */
public interface ToggleItem extends ActionItem {
}
