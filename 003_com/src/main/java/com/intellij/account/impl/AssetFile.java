package com.intellij.account.impl;

/** A licence asset file (key, ticket or server answer). */
public interface AssetFile {
}
