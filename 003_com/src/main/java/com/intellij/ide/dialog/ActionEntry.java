package com.intellij.ide.dialog;

import com.intellij.ide.support.model.ActionItem;

/** An action of an in-product notification: its name and address. */
class ActionEntry implements ActionItem {
  final String name;
  final String url;

  ActionEntry(String name, String url) {
    this.name = name;
    this.url = url;
  }
}
