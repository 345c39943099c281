package com.intellij.ide.releaseinfo;

/** A licensing session that owns channels. */
public class AbstractSession {
}
