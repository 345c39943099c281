package com.intellij.ide.collab.session.model;

/** The model the switch of the sharing panel is bound to. */
public interface SharingModel {
}
