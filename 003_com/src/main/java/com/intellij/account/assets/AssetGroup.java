package com.intellij.account.assets;

/** A group of licence assets. */
public class AssetGroup {
}
