package com.intellij.ide.agreement;

/** The state of the user agreement for a session. */
public interface AgreementState {
}
