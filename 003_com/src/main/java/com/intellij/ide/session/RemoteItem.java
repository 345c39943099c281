package com.intellij.ide.session;

/** A licence item of an account. */
public interface RemoteItem {
}
