package com.intellij.ide.remote.session2;

/** One entry shown on the session start page. */
public interface ItemData {
}
