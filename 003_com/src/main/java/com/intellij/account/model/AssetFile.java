package com.intellij.account.model;

/** A licence asset file. */
public interface AssetFile {
}
