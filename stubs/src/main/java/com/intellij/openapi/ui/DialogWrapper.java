// Stand-in for the host platform's DialogWrapper (com.intellij.openapi.ui): shows nothing; show() ends with the cancel code.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.awt.Dimension;
import java.awt.Window;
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

  /** Shows nothing: the dialog closes at once as cancelled. */
  public void show() {
    exitCode = CANCEL_EXIT_CODE;
  }

  public boolean showAndGet() {
    show();
    return exitCode == OK_EXIT_CODE;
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
}
