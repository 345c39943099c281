package com.intellij.ide.L.I;

/** A licence source that holds resources to release when it is switched away from. */
public abstract class PS extends com.intellij.ide.L.m<Object> {
}
