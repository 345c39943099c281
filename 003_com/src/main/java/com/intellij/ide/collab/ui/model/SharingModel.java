package com.intellij.ide.collab.ui.model;

/** The model the card panels of the settings panel switch on. */
public interface SharingModel {
}
