package com.intellij.ide.L.I;

/** The registry of licensed products ({@link com.intellij.ide.releaseinfo.R}) as the forwarding messages of LM hold it. */
public interface R {
}
