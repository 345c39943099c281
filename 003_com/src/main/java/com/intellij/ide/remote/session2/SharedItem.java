package com.intellij.ide.remote.session2;

/** An item that can be shared in a session. */
public interface SharedItem {
}
