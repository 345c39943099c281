package com.intellij.ide.licensing;

/** A licence item of an account. */
public interface RemoteItem {
}
