// Stand-in for the host platform's Configurable (com.intellij.openapi.options): a settings page.
// Written in Java because its callers read its getters (displayName, isModified) as Kotlin properties.
package com.intellij.openapi.options;

import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  default String getDisplayName() { return getClass().getSimpleName(); }

  /** A configurable that shows a component above its content. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }

  /** What a top component may change in the settings dialog. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    default void showProgress(boolean start) {}

    void showProject(boolean hasProject);
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoScroll {}

  interface NoMargin {}

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
