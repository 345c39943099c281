package com.intellij.ide.remote;

/** The account service session. */
public class ClientSession {
}
