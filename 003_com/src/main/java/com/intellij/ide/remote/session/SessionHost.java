package com.intellij.ide.remote.session;

/** The source of a product licence record. */
public class SessionHost {
}
