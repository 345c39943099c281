package com.intellij.account.assets;

/** A licence asset file (key, ticket or server answer). */
public interface AssetFile {
}
