package com.intellij.ide.releaseinfo;

/** An account session as answered by the account server. */
public class Session {
}
