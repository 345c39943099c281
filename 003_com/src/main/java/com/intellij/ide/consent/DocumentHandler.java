package com.intellij.ide.consent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Clears the field's validation tooltip when its text changes. */
class DocumentHandler implements DocumentListener {
  private final ConsentPanel owner;
  private final JTextComponent field;

  DocumentHandler(ConsentPanel owner, JTextComponent field) {
    this.owner = owner;
    this.field = field;
  }

  private void changed() {
    field.setToolTipText(null);
  }

  @Override public void insertUpdate(DocumentEvent e) { changed(); }
  @Override public void removeUpdate(DocumentEvent e) { changed(); }
  @Override public void changedUpdate(DocumentEvent e) { changed(); }
}
