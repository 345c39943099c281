package com.intellij.ide.remote.session2;

/** The kind of a session item. */
public class ItemKind {
}
