package com.intellij.ide.remote.session2;

import java.util.concurrent.CompletionStage;

/** An action item whose action runs asynchronously. */
public interface AsyncActionItem extends ActionItem {
  /** The running action; completes when it is done. */
  CompletionStage<?> getFuture();
}
