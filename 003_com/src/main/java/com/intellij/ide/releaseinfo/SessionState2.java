package com.intellij.ide.releaseinfo;

/** The account's licence list state as loaded from the account server. */
public class SessionState2 {
}
