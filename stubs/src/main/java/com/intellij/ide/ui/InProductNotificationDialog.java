// Stand-in for the host platform's in-product notification dialog (com.intellij.ide.ui): never enabled; shows nothing.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private final int event;
  private final long time;

  public InProductNotificationDialog(Project project, int event, long time) {
    this.event = event;
    this.time = time;
  }

  public static boolean enabled() { return false; }

  public void show() { }

  /** Runs the action the user chose in the dialog; none was chosen. */
  public void handleAction() { }
}
