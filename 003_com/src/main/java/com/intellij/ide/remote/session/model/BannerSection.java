package com.intellij.ide.remote.session.model;

/** A section of a banner. */
public interface BannerSection {
}
