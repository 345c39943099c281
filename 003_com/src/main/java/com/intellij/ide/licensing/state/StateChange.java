package com.intellij.ide.licensing.state;

/** A change of the licensing state. */
public class StateChange {
}
