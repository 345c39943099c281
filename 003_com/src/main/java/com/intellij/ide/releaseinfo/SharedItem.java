package com.intellij.ide.releaseinfo;

/** A licence item shared by the account. */
public class SharedItem {
}
