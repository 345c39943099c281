package com.intellij.ide.releaseinfo;

/** An account server event. */
public class AccountEvent {
}
