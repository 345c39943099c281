package com.intellij.ide.releaseinfo;

/** A notification read from its XML configuration. */
public interface NotificationConfig {
}
