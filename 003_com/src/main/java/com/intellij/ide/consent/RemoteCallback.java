/*
 * Single-method listener that receives a non-null ChannelResult.
 */
package com.intellij.ide.consent;

import org.jetbrains.annotations.NotNull;

public interface RemoteCallback {
  void onResult(@NotNull ChannelResult result);
}
