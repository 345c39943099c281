// Stand-in for the host platform's AccessibilityUtils (com.intellij.accessibility): only the members this project calls.
package com.intellij.accessibility;

import javax.accessibility.AccessibleRole;

public final class AccessibilityUtils {
  private AccessibilityUtils() {
  }

  public static final AccessibleRole GROUPED_ELEMENTS = AccessibleRole.PANEL;
}
