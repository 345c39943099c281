package com.intellij.ide.releaseinfo;

/** Descriptor of a licence record and its file. */
public interface SessionDescriptor {
}
