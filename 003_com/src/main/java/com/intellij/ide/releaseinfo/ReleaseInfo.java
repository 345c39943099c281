package com.intellij.ide.releaseinfo;

/** The release a feedback or consent request is about. */
public class ReleaseInfo {
}
