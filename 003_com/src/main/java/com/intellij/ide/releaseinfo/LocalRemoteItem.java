package com.intellij.ide.releaseinfo;

/** A licence item stored locally. */
public class LocalRemoteItem {
}
