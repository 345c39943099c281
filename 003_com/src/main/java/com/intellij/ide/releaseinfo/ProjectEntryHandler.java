package com.intellij.ide.releaseinfo;

/** The licence entries of one account. */
public class ProjectEntryHandler extends RemoteStateHolder {
}
