package com.intellij.ide.releaseinfo;

/** An account server's answer describing one licensed asset. */
public interface LicensedAssetResponse {
}
