package com.intellij.account.store;

/** A licence asset file (key, ticket or server answer). */
public interface AssetFile {
}
