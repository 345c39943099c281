/*
 * A bridge to a remote channel whose operations are keyed by a long cookie and carry single-char
 * commands, events and callbacks. The one default method chains three reflective calls: two on the
 * bridge itself, then one on the callback that receives the second call's result. Exceptions from
 * lookup or from the invoked targets all leave through rethrow unchecked.
 */
package com.intellij.ide.consent;

import com.intellij.ide.dialog.LicenseComponent;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.codeWithMe.reflect.ConfigEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteBridge {

  void dispatchEvent(long cookie, char cmd, ConfigEntry data);

  void notifyChanged(long cookie, @Nullable boolean flag, char cmd, @Nullable String token);

  void sendSignal(long cookie, char cmd);

  @NotNull
  CompletableFuture requestFuture(long cookie);

  ChannelResult fetchResult(long cookie);

  void postMessage(long cookie, char cmd, RemoteEvent evt);

  void handleMessage(long cookie, RemoteEvent evt, char cmd);

  void addCallback(RemoteCallback callback, long cookie);

  void addResultCallback(RemoteCallback callback);

  void complete(boolean accepted, @Nullable String token);

  // Invokes two methods of this bridge reflectively and passes the second one's result to the callback.
  default void connectCallback(RemoteCallback callbackId, long lowerId) {
    try {
      // Each call gets its own argument derived from lowerId by XOR with a different constant,
      // while lowerId itself selects the methods.
      long lowerId2 = lowerId ^ 0x574775a1d851L;
      Object[] args = ReflectionHelper.packArgs(callbackId, lowerId2);
      Method method = ReflectionHelper.lookupMethod(-9112308677986019736L, lowerId);
      // The target's own exception is unwrapped from InvocationTargetException, so callers see it
      // directly.
      try { method.invoke(this, args); } catch (InvocationTargetException ex0) { throw ex0.getTargetException(); }

      long callbackId2 = lowerId ^ 0x51a8bf11b162L;
      Object[] args2 = ReflectionHelper.packArgs(callbackId2);
      Method method2 = ReflectionHelper.lookupMethod(-9079382066960260099L, lowerId);
      Object obj;
      try { obj = method2.invoke(this, args2); } catch (InvocationTargetException ex2) { throw ex2.getTargetException(); }

      Object[] args3 = ReflectionHelper.packArgs(obj);
      Method method3 = ReflectionHelper.lookupMethod(-9178292448065459700L, lowerId);
      // Unlike the first two calls, this one is invoked on the callback object rather than on the
      // bridge.
      try { method3.invoke(callbackId, args3); } catch (InvocationTargetException ex4) { throw ex4.getTargetException(); }
    } catch (Throwable ex) {
      // This passes checked exceptions on unchanged without declaring them.
      throw rethrow(ex);
    }
  }

  void removeCallback(long cookie, RemoteCallback callback);

  @NotNull
  LicenseComponent fetchHandle(long cookie);

  // Throws any throwable unchecked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
