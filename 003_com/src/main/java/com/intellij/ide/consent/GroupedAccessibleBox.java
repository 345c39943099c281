package com.intellij.ide.consent;

import com.intellij.accessibility.AccessibilityUtils;

import javax.accessibility.AccessibleRole;
import javax.swing.Box;

class GroupedAccessibleBox extends Box.AccessibleBox {
  final AccessibleJBBox owner;

  GroupedAccessibleBox(AccessibleJBBox owner) {
    owner.super();
    this.owner = owner;
  }

  @Override
  public AccessibleRole getAccessibleRole() {
    return AccessibilityUtils.GROUPED_ELEMENTS;
  }
}
