package com.intellij.ide.releaseinfo;

/** Match pattern: the asset is closed. */
public class CloseRequest {
}
