package com.intellij.ide.dialog;

/** The level of a banner; its constants are reached through the member table only. */
public enum BannerLevel {
}
