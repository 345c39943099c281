// Stand-in for the host platform's ContentManager (com.intellij.ui.content): only the members this project calls.
// Written in Java because its callers read its getters as Kotlin properties.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();
  Content getSelectedContent();
  void addContentManagerListener(ContentManagerListener listener);
}
