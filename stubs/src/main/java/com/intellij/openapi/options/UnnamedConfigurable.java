// Stand-in for the host platform's UnnamedConfigurable (com.intellij.openapi.options): a settings component that applies and resets.
// Written in Java because its callers read its getters (isModified) as Kotlin properties.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  default JComponent createComponent() { return null; }

  default boolean isModified() { return false; }

  default void apply() throws ConfigurationException {}

  default void reset() {}

  default void disposeUIResources() {}
}
