package com.intellij.ide.remote.session2;

/** An option of a banner. */
public class BannerOption {
}
