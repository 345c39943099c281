package com.intellij.agreements.flags;

/** The flags of a user agreement. */
public interface AgreementFlags {
}
