package com.intellij.ide.releaseinfo;

/** The registry of paid plugins a channel serves. */
public class PluginRegistry {
}
