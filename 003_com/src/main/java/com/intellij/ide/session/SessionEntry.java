package com.intellij.ide.session;

/** A licence session entry. */
public class SessionEntry {
}
