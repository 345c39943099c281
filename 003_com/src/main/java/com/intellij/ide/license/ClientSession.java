package com.intellij.ide.license;

/** The account service session. */
public class ClientSession {
}
