package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The dialog that asks for one consent: a heading and the consent's check box. */
class ReflectionSupport extends DialogWrapper {
  private final String heading;
  private final ConsentInfo info;

  ReflectionSupport(long keyHigh, char keyLow, String heading, Consent consent) {
    super(false);
    this.heading = heading;
    this.info = new ConsentInfo(consent);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(heading), BorderLayout.NORTH);
    panel.add(info, BorderLayout.CENTER);
    return panel;
  }
}
