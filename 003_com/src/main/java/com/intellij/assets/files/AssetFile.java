package com.intellij.assets.files;

/** A licence asset file (key, ticket or server answer). */
public interface AssetFile {
}
