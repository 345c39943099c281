package com.intellij.ide.license;

/** The licence entry service of an account session. */
public class AgreementService {
}
