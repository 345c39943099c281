package com.intellij.ide.remote.session2;

/** A permission option of a participant. */
public interface OptionItem {
}
