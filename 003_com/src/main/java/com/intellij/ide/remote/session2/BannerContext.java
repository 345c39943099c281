package com.intellij.ide.remote.session2;

/** A property of a banner model that panels read, write and subscribe to. */
public interface BannerContext {
}
