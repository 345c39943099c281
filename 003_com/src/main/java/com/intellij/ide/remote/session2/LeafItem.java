package com.intellij.ide.remote.session2;

/** A model without children. */
public interface LeafItem extends BannerModel {
}
