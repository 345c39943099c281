package com.intellij.ide.releaseinfo;

/** Match pattern: the asset's derived form. */
public class Transformer {
}
