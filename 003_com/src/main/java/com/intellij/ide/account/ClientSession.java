package com.intellij.ide.account;

/** The account service session. */
public class ClientSession {
}
