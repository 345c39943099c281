package com.intellij.ide.consent;

/** An event posted to or handled by a consent bridge. */
public interface RemoteEvent {
}
