package com.intellij.ide.collab.ui;

import javax.swing.JToggleButton;

/** The on/off switch of a switch panel. */
class SwitchControl extends JToggleButton {
}
