package com.intellij.shared.policy;

/** When in-product notifications may be shown. */
public interface DisplayPolicy {
}
