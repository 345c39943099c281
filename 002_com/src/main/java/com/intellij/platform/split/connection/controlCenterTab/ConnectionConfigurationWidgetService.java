package com.intellij.platform.split.connection.controlCenterTab;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

/**
 * Whether the internal connection-config widget is switched on. A change is broadcast on
 * {@link ConnectionConfigurationWidgetInternalListener#TOPIC}.
 */
@Service
public final class ConnectionConfigurationWidgetService {
  private volatile boolean enabled;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    if (this.enabled == enabled) return;
    this.enabled = enabled;
    ApplicationManager.getApplication().getMessageBus()
      .syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(enabled);
  }

  /** The widget is an internal tool: it is offered only in internal mode. */
  public boolean isAvailable() {
    return ApplicationManager.getApplication().isInternal();
  }
}
