package com.intellij.ide.remote;

/** The agreement service of a client session. */
public interface AgreementService {
}
