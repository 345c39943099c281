package com.intellij.ide.releaseinfo;

/** A licence key asset. */
public class RequestEvent {
}
