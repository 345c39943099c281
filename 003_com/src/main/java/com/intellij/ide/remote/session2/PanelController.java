package com.intellij.ide.remote.session2;

/** The model of the session start page. */
public interface PanelController extends ItemFilter {
}
