package com.intellij.ide.subscription;

/** The product a subscription opt-in is about. */
public interface SessionData {
}
