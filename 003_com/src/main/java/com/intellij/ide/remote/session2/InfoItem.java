package com.intellij.ide.remote.session2;

/** An informational entry of the session start page. */
public interface InfoItem extends ItemData {
}
