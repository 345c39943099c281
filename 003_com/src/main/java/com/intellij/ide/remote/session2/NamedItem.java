package com.intellij.ide.remote.session2;

/** An entry of the session start page that has a name. */
public interface NamedItem extends ItemData {
}
