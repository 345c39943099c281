package com.intellij.ide.remote.session2;

/** The state a session panel shows: the current asset, busy flag and result. */
public interface ConditionProvider {
}
