package com.intellij.ide.remote.session2;

/** The model of a group of session settings. */
public interface ItemGroup extends ItemFilter {
  /** Loads the group's actions and handles the result. */
  void populateActions();

  /** The settings panel's action button: the same work under the name the panel calls. */
  default void performAction() {
    populateActions();
  }
}
