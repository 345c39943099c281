// Stand-in for the host platform's FusInputEvent (com.intellij.internal.statistic.eventLog.events): the input event of a logged action.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public final class FusInputEvent {
  private final AWTEvent event;

  private FusInputEvent(AWTEvent event) { this.event = event; }

  public static FusInputEvent from(AWTEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
