package com.intellij.ide.L.F;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

/** The licence dialog. */
public abstract class F extends DialogWrapper {
  protected F(Project project) {
    super(project, true);
  }
}
