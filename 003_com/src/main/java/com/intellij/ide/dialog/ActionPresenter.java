package com.intellij.ide.dialog;

/** Presents the actions of a licence page. */
public interface ActionPresenter {
}
