package com.intellij.ide.support.model;

/** The kind of an in-product notification; its constants are reached through the member table only. */
public enum NotificationCategory {
}
