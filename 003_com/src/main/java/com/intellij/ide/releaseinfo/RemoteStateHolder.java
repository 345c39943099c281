package com.intellij.ide.releaseinfo;

/** Holds the licence state of one account. */
public class RemoteStateHolder {
}
