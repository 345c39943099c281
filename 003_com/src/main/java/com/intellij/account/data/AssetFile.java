package com.intellij.account.data;

/** A licence asset file (key, ticket or server answer). */
public interface AssetFile {
}
