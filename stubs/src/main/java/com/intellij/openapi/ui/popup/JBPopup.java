// Stand-in for the host platform's JBPopup (com.intellij.openapi.ui.popup): a popup that can be disposed. Java, because
// callers both override isVisible() and read isVisible as a property.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
  /** Whether the popup is on screen; the stand-in shows nothing. */
  default boolean isVisible() { return false; }

  /** Closes the popup. */
  default void cancel() { dispose(); }
}
