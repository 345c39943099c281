package com.intellij.ide.remote.session2;

/** An item of the session start page that carries an action. */
public interface ActionItem extends ItemData {
}
