package com.intellij.account.asset;

/** A licence asset file. */
public interface AssetFile {
}
