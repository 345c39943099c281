package com.intellij.ide.remote.session2;

/** A model that presents a banner. */
public interface Presenter extends BannerModel {
}
