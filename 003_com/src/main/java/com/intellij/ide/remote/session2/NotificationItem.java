package com.intellij.ide.remote.session2;

/** A notification passed between a model and its channel. */
public class NotificationItem {
}
