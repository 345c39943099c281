package com.intellij.ide.dialog;

import com.intellij.ide.releaseinfo.NotificationConfig;
import com.intellij.ide.support.model.NotificationCategory;

import java.util.List;

/** A notification read from its XML configuration. */
class ParsedNotification implements NotificationConfig {
  final NotificationCategory category;
  final String text;
  final String title;
  final String bundle;
  final List actions;

  ParsedNotification(NotificationCategory category, String text, String title, String bundle, List actions) {
    this.category = category;
    this.text = text;
    this.title = title;
    this.bundle = bundle;
    this.actions = actions;
  }
}
