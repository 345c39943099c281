package com.intellij.ide.releaseinfo;

/** A licence check outcome. */
public class SessionState {
}
