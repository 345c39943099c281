package com.intellij.ide.collab.session.model;

/** One sharing setting shown by a setting view. */
public interface SharingSetting {
}
