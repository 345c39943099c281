package com.intellij.ide.remote.session2;

/** A session being shared. */
public interface SharingSession extends BannerModel {
}
