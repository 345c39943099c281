package com.intellij.ide.remote.session2;

/** The status of a session item. */
public class ItemStatus {
}
