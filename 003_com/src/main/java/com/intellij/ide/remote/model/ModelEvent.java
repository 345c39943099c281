package com.intellij.ide.remote.model;

/** An event of an item model. */
public class ModelEvent {
}
