package com.intellij.ide.support.model;

/** An action of an in-product notification. */
public interface ActionItem {
}
