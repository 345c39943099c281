package com.intellij.ide.L.F.L;

import java.util.function.Consumer;

/** A button of a dialog page: its text and what it does. */
public final class PB {
  private final String text;
  private final Consumer<PB> action;

  public PB(String text, Consumer<PB> action) {
    this.text = text;
    this.action = action;
  }

  public String getText() { return text; }

  public void perform() {
    action.accept(this);
  }
}
