package com.intellij.ide.releaseinfo;

/** A licence item kept in preferences. */
public class PrefsSessionManager {
}
