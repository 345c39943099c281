// Stand-in for the host platform's Content (com.intellij.ui.content): a tab of a tool window.
// Written in Java because its callers read its getters as Kotlin properties.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
