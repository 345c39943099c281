package com.intellij.ide.releaseinfo;

/** Match pattern: the asset's fetched form. */
public class Fetcher {
}
