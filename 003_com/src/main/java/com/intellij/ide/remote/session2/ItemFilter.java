package com.intellij.ide.remote.session2;

/** A model that the card panels of the session panels switch on. */
public interface ItemFilter extends BannerModel {
}
