package com.intellij.ide.validation;

import com.intellij.account.assets.AssetFile;

/** Accepts a licence asset or throws why not. */
@FunctionalInterface
public interface EventFilter {
  boolean accept(AssetFile asset) throws Exception;
}
