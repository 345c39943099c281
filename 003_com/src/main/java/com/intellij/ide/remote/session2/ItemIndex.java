package com.intellij.ide.remote.session2;

import java.util.concurrent.CompletionStage;

/** The participants model: participants, their permissions and the stop action. */
public interface ItemIndex extends ItemFilter {
  /** Stops the session; completes when it has stopped. */
  CompletionStage<?> stop();
}
