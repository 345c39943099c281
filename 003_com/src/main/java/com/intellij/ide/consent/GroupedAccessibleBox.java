/*
 * Accessible context for an AccessibleJBBox that reports the grouped-elements role to assistive
 * technology.
 */
package com.intellij.ide.consent;

import com.intellij.accessibility.AccessibilityUtils;

import javax.accessibility.AccessibleRole;
import com.intellij.ui.components.JBBox;

class GroupedAccessibleBox extends JBBox.AccessibleBox {
  final AccessibleJBBox owner;

  GroupedAccessibleBox(AccessibleJBBox owner) {
    // The qualified super call makes the given box the enclosing instance of the inner
    // AccessibleBox.
    owner.super();
    this.owner = owner;
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibilityUtils.GROUPED_ELEMENTS;
  }
}
