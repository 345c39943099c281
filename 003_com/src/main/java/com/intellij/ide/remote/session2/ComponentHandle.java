package com.intellij.ide.remote.session2;

/** A handle naming the component a hint label explains. */
public interface ComponentHandle {
}
