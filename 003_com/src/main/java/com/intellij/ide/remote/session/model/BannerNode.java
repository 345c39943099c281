package com.intellij.ide.remote.session.model;

/** A node of a banner. */
public interface BannerNode {
}
