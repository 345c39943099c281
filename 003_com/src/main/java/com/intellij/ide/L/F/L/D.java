package com.intellij.ide.L.F.L;

import java.util.List;

/** Descriptor of a dialog page: title, whether it is an error, and its buttons. */
public final class D {
  private final String title;
  private final boolean error;
  private final List<PB> buttons;

  public D(String title, boolean error, PB... buttons) {
    this.title = title;
    this.error = error;
    this.buttons = List.of(buttons);
  }

  public String getTitle() { return title; }

  public boolean isError() { return error; }

  public List<PB> getButtons() { return buttons; }
}
