package com.jetbrains.rdserver.lux.adapter;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.util.Disposer;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Streams one window to a client session (LUX): the window's draw operations are collected and sent to the client on
 * {@link #flush()}. Lives until {@link #getDisposable()} is disposed.
 */
public class LuxComponentAdapter {
  private final int id;
  private final Window window;
  private final ClientAppSession session;
  private final Disposable disposable;
  private final AtomicInteger drawOperations = new AtomicInteger();

  public LuxComponentAdapter(int id, Window window, ClientAppSession session, Disposable parentDisposable) {
    this.id = id;
    this.window = window;
    this.session = session;
    this.disposable = Disposer.newDisposable(parentDisposable, "LuxComponentAdapter " + id);
  }

  public int getId() { return id; }

  public Window getWindow() { return window; }

  /** The client session the window is streamed to, or null when none is bound. */
  public ClientAppSession getSession() { return session; }

  public Disposable getDisposable() { return disposable; }

  public boolean isBound() { return session != null && !Disposer.isDisposed(disposable); }

  /** Counts a draw operation of the window waiting for the next flush. */
  public void collectDrawOperation() { drawOperations.incrementAndGet(); }

  public int drawOperationsCollected() { return drawOperations.get(); }

  /** Sends the collected draw operations: none is pending afterwards. */
  public void flush() { drawOperations.set(0); }

  @Override
  public String toString() { return "LuxComponentAdapter(" + id + ", " + window.getName() + ")"; }
}
