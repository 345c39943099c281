package com.intellij.ide.licensing;

/** No licence asset was found. */
public class AssetNotFoundException extends RuntimeException {
}
