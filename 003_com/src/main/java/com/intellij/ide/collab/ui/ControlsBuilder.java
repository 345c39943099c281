package com.intellij.ide.collab.ui;

import com.intellij.ide.collab.SessionData;
import com.intellij.ide.dialog.Controller;

import java.awt.Font;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** Builds the info block of a running session: data, then font, then the component. */
class ControlsBuilder {
  private final Controller controller;
  private SessionData data;
  private Font font;

  ControlsBuilder(long keyHigh, char keyLow, Controller controller) {
    this.controller = controller;
  }

  ControlsBuilder withData(SessionData data) {
    this.data = data;
    return this;
  }

  ControlsBuilder withFont(Font font) {
    this.font = font;
    return this;
  }

  JComponent build() {
    JLabel label = new JLabel(data == null ? "" : String.valueOf(data));
    if (font != null) label.setFont(font);
    return label;
  }
}
