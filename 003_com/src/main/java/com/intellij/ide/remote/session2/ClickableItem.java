package com.intellij.ide.remote.session2;

/** An action item run by a click. */
public interface ClickableItem extends ActionItem {
}
