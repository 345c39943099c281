// Stand-in for the host platform's AbstractPopup (com.intellij.ui.popup): only the members this project calls.
// Written in Java because its callers both override its getters and read them as Kotlin properties.
// The stand-in shows nothing: it keeps the popup's state (content, size, listeners, shown, cancelled, disposed).
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private JComponent content = new JPanel();
  private final JPanel component = new JPanel();
  private final CaptionPanel caption = new CaptionPanel();
  private Project project;
  private Dimension size;
  private Dimension minimumSize;
  private Runnable finalRunnable;
  private boolean requestFocus;
  private boolean ok;
  private boolean visible;
  private boolean disposed;

  public AbstractPopup() {}

  /** A popup showing [content]. */
  public AbstractPopup(JComponent content) { this.content = content; }

  public void addListener(JBPopupListener listener) { listeners.add(listener); }

  public void removeListener(JBPopupListener listener) { listeners.remove(listener); }

  public void setAdText(String s, int alignment) {}

  public CaptionPanel getTitle() { return caption; }

  public void setCaption(String title) {}

  public boolean isModalContext() { return false; }

  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }

  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }

  public Dimension getSize() { return size; }

  public void setSize(Dimension size) { this.size = size; }

  public void setMinimumSize(Dimension size) { this.minimumSize = size; }

  public boolean isVisible() { return visible && !disposed; }

  public boolean isPersistent() { return false; }

  public void setSpeedSearchAlwaysShown() {}

  public void setSpeedSearchEmptyText(String text) {}

  public void show(@org.jetbrains.annotations.NotNull Component owner) {
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    beforeShow();
    visible = true;
  }

  public void show(RelativePoint point) { show(point.getComponent()); }

  public void showInCenterOf(Component aComponent) { show(aComponent); }

  public void showUnderneathOf(Component aComponent) { show(aComponent); }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) { show(aComponent); }

  public void showInBestPositionFor(DataContext dataContext) { showInFocusCenter(); }

  public void showInBestPositionFor(Editor editor) { show(editor.getContentComponent()); }

  public void showInScreenCoordinates(Component owner, Point point) { show(owner); }

  public void showInFocusCenter() { show(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()); }

  public void showCenteredInCurrentWindow(Project project) {
    this.project = project;
    show(getCurrentWindow(project));
  }

  protected void showImpl(PopupShowOptionsBuilder showOptions) { show(showOptions.build().getOwner()); }

  protected void beforeShow() {}

  protected Window getCurrentWindow(Project project) { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(); }

  public Point getBestPositionFor(DataContext dataContext) { return new Point(); }

  public void setShowHints(boolean show) {}

  public boolean isFocused() { return false; }

  public void moveToFitScreen() {}

  public boolean isNativePopup() { return false; }

  public boolean canShow() { return !visible && !disposed; }

  public void pack(boolean width, boolean height) {}

  public JComponent getContent() { return content; }

  public JComponent getComponent() { return component; }

  public Project getProject() { return project; }

  public void setOk(boolean ok) { this.ok = ok; }

  public boolean isOk() { return ok; }

  public void cancel() { cancel(null); }

  /** Hides the popup and runs its final runnable once. */
  public void cancel(InputEvent e) {
    visible = false;
    Runnable runnable = finalRunnable;
    finalRunnable = null;
    if (runnable != null) runnable.run();
  }

  @Override
  public void dispose() {
    visible = false;
    disposed = true;
  }

  public boolean isDisposed() { return disposed; }
}
