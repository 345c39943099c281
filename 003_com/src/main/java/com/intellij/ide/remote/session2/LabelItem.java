package com.intellij.ide.remote.session2;

/** A plain label entry of the session start page. */
public interface LabelItem extends ItemData {
}
