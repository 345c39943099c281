package com.intellij.ide.releaseinfo;

/** A licence asset that carries a session mark. */
public class SessionMarker {
}
