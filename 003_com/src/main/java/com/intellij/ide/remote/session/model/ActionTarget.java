package com.intellij.ide.remote.session.model;

/** The target of a banner action. */
public interface ActionTarget {
}
