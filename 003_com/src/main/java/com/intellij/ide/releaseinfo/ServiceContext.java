package com.intellij.ide.releaseinfo;

/** The context an account store works in. */
public class ServiceContext {
}
