package com.intellij.ide.remote;

/** A product session descriptor. */
public class SessionData {
}
