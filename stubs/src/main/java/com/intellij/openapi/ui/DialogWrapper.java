// Stand-in for the host platform's DialogWrapper (com.intellij.openapi.ui): shows nothing; show() ends with the cancel code.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final Disposable disposable = Disposer.newDisposable();
  private final JPanel contentPanel = new JPanel();
  private final JRootPane rootPane = new JRootPane();
  private Window window;
  private String title;
  private boolean resizable = true;
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(Project project, boolean canBeParent) {
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
  }

  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center);
  }

  /** The dialog that has the focus: the stand-in shows no dialogs, so there is none. */
  public static DialogWrapper findInstanceFromFocus() {
    return null;
  }

  public void close(int exitCode, boolean isOk) {
    close(exitCode);
  }

  /** Shows nothing: the dialog closes at once as cancelled. */
  public void show() {
    exitCode = CANCEL_EXIT_CODE;
  }

  public int getExitCode() { return exitCode; }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    Disposer.dispose(disposable);
  }

  public Disposable getDisposable() { return disposable; }

  public JComponent getContentPanel() { return contentPanel; }

  public JRootPane getRootPane() { return rootPane; }

  public java.awt.Container getContentPane() { return contentPanel; }

  /** The dialog's window, made on first use. */
  public Window getWindow() {
    if (window == null) window = new javax.swing.JDialog();
    return window;
  }

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  public void setSize(int width, int height) { contentPanel.setPreferredSize(new Dimension(width, height)); }

  public Dimension getSize() { return contentPanel.getPreferredSize(); }

  public void setResizable(boolean resizable) { this.resizable = resizable; }

  private boolean modal = true;
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override public void actionPerformed(ActionEvent e) { doOKAction(); }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override public void actionPerformed(ActionEvent e) { doCancelAction(); }
  };

  public void setModal(boolean modal) { this.modal = modal; }

  public void pack() { }

  public Dimension getPreferredSize() { return contentPanel.getPreferredSize(); }

  public Action getOKAction() { return okAction; }

  public Action getCancelAction() { return cancelAction; }

  protected void setOKButtonText(String text) { okAction.putValue(Action.NAME, text); }

  /** The button of [action], made on first use. */
  protected JButton getButton(Action action) { return buttons.computeIfAbsent(action, JButton::new); }

  public JComponent getPreferredFocusedComponent() { return null; }

  protected javax.swing.border.Border createContentPaneBorder() { return null; }

  protected JComponent createSouthPanel() {
    JPanel panel = new JPanel();
    panel.add(getButton(okAction));
    panel.add(getButton(cancelAction));
    return panel;
  }

  protected void createDefaultActions() { }

  private boolean autoAdjustable = true;

  protected javax.swing.border.Border createDefaultBorder() { return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12); }

  protected void setAutoAdjustable(boolean autoAdjustable) { this.autoAdjustable = autoAdjustable; }

  protected ActionListener createCancelAction() { return e -> doCancelAction(); }

  public void doCancelAction(AWTEvent source) { doCancelAction(); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  protected void doOKAction() { close(OK_EXIT_CODE); }
}
