/*
 * Shows consent, EAP, wrapper and feedback dialogs and sends feedback, with most steps done as
 * calls to Methods and static Fields that ReflectionHelper looks up from a numeric id and a long
 * key. Each public entry point derives per-call keys by XORing its key with a constant, often
 * splitting the result into a long and a char tag that showWrapperDialog and createLazyWrapper
 * rejoin, and a null required argument first triggers a call with a small numeric code. Private
 * factories build DialogWrapper instances, configureWrapper gives them a fixed size, theme
 * background, title and close listener, and two of the show methods hide the splash before
 * showing. The feedback path returns CompletableFutures, schedules work on the Swing event thread
 * through scheduleFeedbackOnEdt and lets chainFeedback start follow-up rounds. Strings come from a
 * table the static initializer fills, decoded lazily and cached by decodeString, and exceptions
 * from reflective targets are unwrapped and rethrown unchecked.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialog.LicenseComponent;
import com.intellij.ide.releaseinfo.AboutDialogSettings;
import com.intellij.ide.releaseinfo.Listener;
import com.intellij.ide.releaseinfo.ReleaseInfo;
import com.intellij.ide.releaseinfo.Session;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only static members; each method that reflects wraps its body in a catch of Throwable and
 * rethrows through sneakyThrow, so checked exceptions from reflective targets reach callers
 * without being declared.
 */
public final class ConsentDialogs {
  public static void notifyConsentChanged(ReleaseInfo releaseInfo, @NotNull @NlsSafe String token, long key) {
    try {
      long mixedKey = key ^ 0xd2580b2c95L;
      // The mixed 64-bit value is split in two: the bits above the low 16 become callKey and the
      // low 16 become callTag, so a mixed value of 0x123456789ABC gives callKey 0x12345678 and
      // callTag 0x9ABC.
      long callKey = mixedKey >>> 16;
      char callTag = (char) (int) (mixedKey << 48 >>> 48);
      // A null token first triggers a reflective call with code 0; if that call returns instead of
      // throwing, the method goes on and forwards the null token.
      if (token == null) {
        try {
          Object[] args = ReflectionHelper.args(0);
          // The lookup receives the raw key, while only the arguments carry the derived values.
          Method m = ReflectionHelper.method(-2099008676654588716L, key);
          try {
            m.invoke(null, args);
          } catch (InvocationTargetException e) {
            // Reflection wraps whatever the target throws; rethrowing the target exception lets
            // callers see the original exception type rather than InvocationTargetException.
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          // unwrap returns its argument unchanged, so this rethrows the IllegalArgumentException
          // that invoke raises, for example, on mismatched arguments.
          throw unwrap(e);
        }
      }
      // The third argument is the current value of a static field read reflectively on each call,
      // placed between the release info and the tag.
      Object[] args = ReflectionHelper.args(callKey, releaseInfo, ReflectionHelper.field(-2098730409116713368L, key).get(null), callTag, token);
      Method m = ReflectionHelper.method(-2099742437084812195L, key);
      try {
        m.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow rethrows t unchanged, including checked exceptions, without this method
      // declaring them.
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a Consent with consentKey, builds a dialog from it and the text with dialogKey, hides
   * the splash and shows the dialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String consentText, long key) {
    try {
      long consentKey = key ^ 0x1c331a6f325aL;
      long dialogKey = key ^ 0x17927a659d21L;
      Consent consent;
      // A null text triggers a call with code 1; the lookup still runs afterwards if that call
      // returns.
      if (consentText == null) {
        Object[] args = ReflectionHelper.args(1);
        Method m = ReflectionHelper.method(1806389088657712923L, key);
        try {
          m.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args(consentKey);
      Method m = ReflectionHelper.method(1806949740436819040L, key);
      try {
        // The static call's result is cast to Consent; any other return type fails here with
        // ClassCastException.
        consent = (Consent) m.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Consent conset = consent;
      Object object = conset;
      if (key > 0L) {
        // With a positive key and no Consent found, nothing is shown and the method returns
        // quietly.
        if (object == null) { return; }
        Object[] dialogArgs = ReflectionHelper.args(consentText, conset, dialogKey);
        Method mx = ReflectionHelper.method(1806590482829519754L, key);
        try {
          // object is overwritten with the built dialog, so the DialogWrapper cast below sees the
          // dialog rather than the Consent.
          object = mx.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialogW = (DialogWrapper) object;
      DialogWrapper wrapper = dialogW;
      // The splash screen is hidden before show, so the dialog does not appear while the splash is
      // still up.
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a value from a no-argument static call and forwards it, with the release info, the
   * kind and a split key, to a second static call; the split works as in notifyConsentChanged,
   * with a different constant.
   */
  public static void dispatchAction(ReleaseInfo releaseInfo, long key, ConsentKind kind) {
    try {
      long mixedKey = key ^ 0x729d94f4dd38L;
      long callKey = mixedKey >>> 16;
      char callTag = (char) (int) (mixedKey << 48 >>> 48);
      Object[] args = ReflectionHelper.noArgs();
      Method m = ReflectionHelper.method(1404911396778168157L, key);
      Object result;
      try {
        result = m.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object r = result;
      Object[] dialogArgs = ReflectionHelper.args(callKey, releaseInfo, kind, callTag, r);
      Method mx = ReflectionHelper.method(1400977027544178160L, key);
      try {
        mx.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showWrapperDialog(long encodedParams, ReleaseInfo releaseInfo, @NotNull @NlsSafe ConsentKind kind, char c, @NotNull @NlsSafe String eapToken) {
    try {
      // Rejoins a split key: encodedParams is shifted left 16 bits and the low 16 bits of c fill
      // the gap, so 0x12345678 with tag 0x9ABC becomes 0x123456789ABC again.
      long mixedKey = encodedParams << 16 | (long) c << 48 >>> 48;
      // dialogKey is a further XOR of the rejoined value; the two lookups below use mixedKey
      // itself.
      long dialogKey = mixedKey ^ 0x25154809f99L;
      // A null token triggers a call with code 2 before the dialog is built.
      if (eapToken == null) {
        Object[] args = ReflectionHelper.args(2);
        Method m = ReflectionHelper.method(-3581537731848605631L, mixedKey);
        try {
          m.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] dialogArgs = ReflectionHelper.args(releaseInfo, kind, dialogKey, eapToken);
      Method mx = ReflectionHelper.method(-3582367614772729601L, mixedKey);
      DialogWrapper dialogW;
      try {
        // The factory's result must be a DialogWrapper, or the cast throws.
        dialogW = (DialogWrapper) mx.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DialogWrapper dlg = dialogW;
      SplashManagerKt.hideSplash();
      dlg.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works like dispatchAction but without a split: optionKey is only XORed, and the value from the
   * first call is passed last.
   */
  public static void applyOption(RemoteBridge bridge, boolean approveService, @Nullable String doneText, long key) {
    try {
      long optionKey = key ^ 0x7120303c486L;
      Object[] args = ReflectionHelper.noArgs();
      Method mx = ReflectionHelper.method(8012785227817104145L, key);
      Object r;
      try {
        r = mx.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object rx = r;
      Object[] optionArgs = ReflectionHelper.args(bridge, approveService, doneText, optionKey, rx);
      Method m = ReflectionHelper.method(8015560684460287873L, key);
      try {
        m.invoke(null, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Derives two separate key and tag pairs from parsedVersion, one for building the dialog and one
   * for the call on the bridge.
   */
  public static void showOptionDialog(RemoteBridge bridge, boolean approve, @Nullable String context, @NotNull @NlsSafe long parsedVersion, @NotNull @NlsSafe String versionString) {
    try {
      long dialogMixedKey = parsedVersion ^ 0x23cf4d8d7f02L;
      long dialogKey = dialogMixedKey >>> 16;
      char dialogTag = (char) (int) (dialogMixedKey << 48 >>> 48);
      long optionMixedKey = parsedVersion ^ 0x2a3a35298152L;
      long optionKey = optionMixedKey >>> 16;
      char optionTag = (char) (int) (optionMixedKey << 48 >>> 48);
      // A null versionString triggers a call with code 3.
      if (versionString == null) {
        Object[] args = ReflectionHelper.args(3);
        Method mx = ReflectionHelper.method(-6072619033362754125L, parsedVersion);
        try {
          mx.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result;
      // The fourth argument is a static field value read reflectively on each call.
      Object[] args = ReflectionHelper.args(dialogKey, bridge, dialogTag, ReflectionHelper.field(-6072213102773238550L, parsedVersion).get(null), versionString);
      Method m = ReflectionHelper.method(-6072973754245009138L, parsedVersion);
      try {
        result = m.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DialogWrapper dialog = (DialogWrapper) result;
      Object[] optionArgs = ReflectionHelper.args(optionKey, approve, optionTag, context);
      Method mx = ReflectionHelper.method(-6072030231125078180L, parsedVersion);
      try {
        // This is an instance call on bridge, not a static one; it runs after the dialog is built
        // and before show, so it happens before the dialog is displayed.
        mx.invoke(bridge, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike showConsentDialog, the splash is not hidden before this show.
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Asks releaseInfo, through an instance call, for a Session, then hands a Supplier of Listener
   * plus the application executor service to a static call whose CompletableFuture is returned.
   */
  public static CompletableFuture sendFeedbackRequest(@Nullable String description, ReleaseInfo releaseInfo, long userId, AboutDialogSettings settings, Map feedbackData) {
    try {
      // The args carry userId XORed with a constant, while the raw userId selects the Method.
      Object[] args = ReflectionHelper.args(userId ^ 0x5758ec9973ccL, description, settings, feedbackData);
      Method mx = ReflectionHelper.method(-1712518657044801388L, userId);
      Session session;
      try {
        session = (Session) mx.invoke(releaseInfo, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier captures session; each get() invokes a no-argument method on it and casts the
      // result to Listener, and nothing runs until the receiving code calls get().
      Object[] supplyArgs = ReflectionHelper.args((Supplier<Listener>) (() -> {
        try {
          // The lambda uses a fixed key rather than userId.
          long resultKey = 84080413378260L;
          Object[] argsx = ReflectionHelper.noArgs();
          Method mxx = ReflectionHelper.method(556481030980860546L, resultKey);
          Object r;
          try {
            r = mxx.invoke(session, argsx);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Listener) r;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), AppExecutorUtil.getAppExecutorService());
      Method m = ReflectionHelper.method(-1494100797905017904L, userId);
      try {
        return (CompletableFuture) m.invoke(null, supplyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts the first feedback round by passing approve as true and a null context, where
   * chainFeedback passes false and a value read from the session.
   */
  public static CompletableFuture sendFeedbackAsync(ReleaseInfo releaseInfo, long userId, @NotNull @NlsSafe AboutDialogSettings settings, @NotNull @NlsSafe String description, Map feedbackData) {
    try {
      long eventId = userId ^ 0x699272f0619fL;
      // A null description triggers a call with code 5.
      if (description == null) {
        Object[] args = ReflectionHelper.args(5);
        Method mx = ReflectionHelper.method(-4837498687576735017L, userId);
        try {
          mx.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] scheduleArgs = ReflectionHelper.args(eventId, releaseInfo, settings, true, null, description, feedbackData);
      Method mx = ReflectionHelper.method(-4837697639089073394L, userId);
      try {
        return (CompletableFuture) mx.invoke(null, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a new, incomplete future at once and does the work later on the Swing event thread;
   * the future is handed to a FutureCallback, and nothing in this method completes it directly.
   */
  private static CompletableFuture scheduleFeedbackOnEdt(long eventId, ReleaseInfo releaseInfo, AboutDialogSettings settings, @Nullable boolean approve, @Nullable @NotNull @NlsSafe String context, @NotNull @NlsSafe String description, Map feedbackData) {
    try {
      // The null check on description only runs for a non-negative eventId; it uses code 6.
      if (eventId >= 0L && description == null) {
        Object[] args = ReflectionHelper.args(6);
        Method mx = ReflectionHelper.method(-2503252622859672760L, eventId);
        try {
          mx.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture completable = new CompletableFuture();
      // invokeLater queues the lambda on the event dispatch thread; an exception thrown there
      // surfaces on that thread and is not passed to the returned future by this code.
      SwingUtilities.invokeLater(() -> {
        try {
          // A fixed runKey yields three derived keys; the listener key is split into upper bits
          // and a 16-bit tag as elsewhere.
          long runKey = 83648803243516L;
          long callbackKey = runKey ^ 0x9ca70480cfL;
          long listenerMixedKey = runKey ^ 0x5e0146665794L;
          long listenerKey = listenerMixedKey >>> 16;
          char listenerTag = (char) (int) (listenerMixedKey << 48 >>> 48);
          long optionKey = runKey ^ 0x3f7e441eac51L;
          // A fresh Host wraps the release info and settings for this run; the first call is an
          // instance call on it carrying the FutureCallback, and only afterwards is the same host
          // passed to the second, static call.
          Host host = new Host(releaseInfo, settings);
          Object[] argsx = ReflectionHelper.args(listenerKey, listenerTag, new FutureCallback(callbackKey, completable));
          Method mx = ReflectionHelper.method(570564768259133657L, runKey);
          try {
            mx.invoke(host, argsx);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] optionArgs = ReflectionHelper.args(host, approve, context, optionKey, description);
          Method m = ReflectionHelper.method(570767022335119190L, runKey);
          try {
            m.invoke(null, optionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return completable;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  private static String getAppVersion() {
    // The version name is read from the shadow ApplicationInfoImpl instance on each call.
    ApplicationInfoImpl shadowInstance = ApplicationInfoImpl.getShadowInstance();
    return shadowInstance.getVersionName();
  }

  /**
   * Returns true early when the session, the object obtained from it or the name read from that
   * object is null; otherwise returns the Boolean from an instance call on the session made with
   * completedKey.
   */
  private static boolean checkCompletedState(Listener session, long userId) {
    try {
      long completedKey = userId ^ 0x264df9e8a53cL;
      int[] flags = ChannelResult.getFlags();
      Object result;
      // A non-null flags array makes session itself the intermediate value, skipping the
      // reflective call and its null check.
      if (flags != null) {
        result = session;
      } else {
        if (session == null) {
          return true;
        }
        try {
          Object[] args = ReflectionHelper.noArgs();
          Method m = ReflectionHelper.method(3393528188122722544L, userId);
          try {
            result = m.invoke(session, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException eaa) {
          throw unwrap(eaa);
        }
      }
      // With flags null and a non-negative userId, the same method id is invoked on the session a
      // second time after the null check, replacing result.
      if (userId >= 0L && flags == null) {
        if (result == null) {
          return true;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method m = ReflectionHelper.method(3393528188122722544L, userId);
        try {
          result = m.invoke(session, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (userId >= 0L) {
        // result must be a LicenseComponent here, or the cast throws.
        LicenseComponent component = (LicenseComponent) result;
        Object[] args = ReflectionHelper.noArgs();
        Method m = ReflectionHelper.method(3214812717298256991L, userId);
        try {
          result = m.invoke(component, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) result;
      // A null name makes the method return true without the final call.
      if (name == null) {
        return true;
      }
      Object completed;
      try {
        Object[] completedArgs = ReflectionHelper.args(completedKey);
        Method mx = ReflectionHelper.method(3393696211577426734L, userId);
        try {
          completed = mx.invoke(session, completedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException eaa) {
        throw unwrap(eaa);
      }
      // Unboxing a null result from the call throws NullPointerException.
      boolean value = (Boolean) completed;
      return value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  static Consent findEapConsent(long userId) {
    try {
      int[] flags = ChannelResult.getFlags();
      List ll = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] args = ReflectionHelper.noArgs();
      Method m = ReflectionHelper.method(2884844798145004221L, userId);
      Iterator iter;
      try {
        iter = (Iterator) m.invoke(ll, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = iter;
      if (userId > 0L) {
        // With a non-null flags array the iterator object itself is cast to Consent and returned
        // without being stepped.
        if (flags != null) {
          return (Consent) result;
        }
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method mx = ReflectionHelper.method(2885358103815161166L, userId);
        try {
          result = mx.invoke(iter, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean next = (Boolean) result;
      if (!next) { return null; }
      try {
        Object[] nextArgs = ReflectionHelper.noArgs();
        Method mx = ReflectionHelper.method(2885323699083038233L, userId);
        try {
          result = mx.invoke(iter, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
      Consent consent = (Consent) result;
      return consent;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The long parameter named message supplies the key: it is XORed and split like the keys
   * elsewhere, and the raw value selects the Methods and the Field.
   */
  private static DialogWrapper createWrapper(ReleaseInfo initialChoice, ConsentKind title, @NotNull @NlsSafe long message, @NotNull @NlsSafe String messagePrefix) {
    try {
      long mixedKey = message ^ 0x4adf4aaf8569L;
      long dialogKey = mixedKey >>> 16;
      char dialogTag = (char) (int) (mixedKey << 48 >>> 48);
      // A null messagePrefix triggers a call with code 7.
      if (messagePrefix == null) {
        Object[] args = ReflectionHelper.args(7);
        Method m = ReflectionHelper.method(5896003808819015640L, message);
        try {
          m.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Host pairs the release info with an AboutDialogSettings read from a static field.
      Host host = new Host(initialChoice, (AboutDialogSettings) ReflectionHelper.field(5954399095273102756L, message).get(null));
      Object[] dialogArgs = ReflectionHelper.args(dialogKey, host, dialogTag, title, messagePrefix);
      Method mx = ReflectionHelper.method(5896091091510643557L, message);
      try {
        return (DialogWrapper) mx.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rejoins bridge and feedbackKind into one key, as in showWrapperDialog, then passes the dialog
   * name, a Supplier that builds a FeedbackDialog and supplierKey to a static factory that returns
   * the dialog.
   */
  private static DialogWrapper createLazyWrapper(long bridge, RemoteBridge suffix, @NotNull @NlsSafe char feedbackKind, ConsentKind dialogTitle, @NotNull @NlsSafe String dialogName) {
    try {
      long mixedKey = bridge << 16 | (long) feedbackKind << 48 >>> 48;
      long supplierKey = mixedKey ^ 0x6bf9f10db7afL;
      int[] flags = ChannelResult.getFlags();
      // The null check on dialogName only runs when getFlags returns null; it uses code 8.
      if (flags == null && dialogName == null) {
        Object[] args = ReflectionHelper.args(8);
        Method m = ReflectionHelper.method(-3117728002215089487L, mixedKey);
        try {
          m.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The Supplier defers construction, so a new FeedbackDialog is created each time get() is
      // called, not here; its last argument is a fixed value computed from two literals.
      Object[] supplierArgs = ReflectionHelper.args(dialogName, (Supplier<DialogWrapper>) (() -> new FeedbackDialog(suffix, dialogTitle, dialogName, 0x23d93d8a6bb2L ^ 0x5bc950264963L)), supplierKey);
      Method mx = ReflectionHelper.method(-3118927771530874658L, mixedKey);
      try {
        return (DialogWrapper) mx.invoke(null, supplierArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Mirrors createLazyWrapper without rejoining a key: the Supplier builds a ReflectionSupport
   * dialog for the symbol and consent when called.
   */
  private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe String symbol, Consent consent, long iconSize) {
    try {
      long supplierKey = iconSize ^ 0x73c33953e724L;
      int[] flags = ChannelResult.getFlags();
      // Like createLazyWrapper, the null check runs only when getFlags is null; it uses code 9.
      if (flags == null && symbol == null) {
        Object[] args = ReflectionHelper.args(9);
        Method m = ReflectionHelper.method(-8921486979176056262L, iconSize);
        try {
          m.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] supplierArgs = ReflectionHelper.args(symbol, (Supplier<DialogWrapper>) (() -> {
        long dialogKey = 0x6e6bdebbeef7L ^ 0x24adf48cc94bL;
        // The fixed dialogKey is split into its upper bits and a low 16-bit char before being
        // passed to the constructor.
        return new ReflectionSupport(dialogKey >>> 16, (char) (int) (dialogKey << 48 >>> 48), symbol, consent);
      }), supplierKey);
      Method mx = ReflectionHelper.method(-8918165691977998251L, iconSize);
      try {
        return (DialogWrapper) mx.invoke(null, supplierArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Obtains the dialog from the supplier and gives it a fixed look: 600 by 500 size, theme
   * background on content and root panes, no resizing, a localized title with titleString as its
   * parameter, and a close listener.
   */
  private static DialogWrapper configureWrapper(@NotNull @NlsSafe String titleString, @NotNull Supplier dialogSupplier, long startupTime) {
    try {
      int[] flags = ChannelResult.getFlags();
      // The title null check applies only for a positive startupTime; it uses code 10.
      if (startupTime > 0L) {
        if (titleString == null) {
          Object[] args = ReflectionHelper.args(10);
          Method m = ReflectionHelper.method(7139596426625146142L, startupTime);
          try {
            m.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object result;
      // A non-null flags array makes the supplier object itself the dialog, without calling it.
      if (flags != null) {
        result = dialogSupplier;
      } else {
        if (dialogSupplier == null) {
          // A null supplier triggers a call with code 11 before the supplier is invoked.
          Object[] args = ReflectionHelper.args(11);
          Method iv = ReflectionHelper.method(7139596426625146142L, startupTime);
          try {
            iv.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = ReflectionHelper.noArgs();
        Method mx = ReflectionHelper.method(6953531532939173175L, startupTime);
        try {
          result = mx.invoke(dialogSupplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) result;
      // The size is set and resizing is then turned off, so the user cannot change it.
      dialog.setSize(600, 500);
      // JBColor.background() follows the current theme; setting it on both the content panel and
      // the root pane keeps the two consistent.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The message key comes from decodeString with constant arguments except the seed, which is
      // startupTime cast to int, so the caller's value decides which entry is decoded and how.
      dialog.setTitle(IdeBundle.message(decodeString(106297770 - 29318, -106297770 - -20979, (int) startupTime), titleString));
      // The DialogCloseListener receives the dialog itself and is attached to its window.
      dialog.getWindow().addWindowListener(new DialogCloseListener(dialog));
      return dialog;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a method on the session with a bound of 30000 milliseconds, that is 30 seconds, and
   * returns its result as a Listener.
   */
  private static Listener awaitResult(Session session) {
    try {
      long waitKey = 62330063932165L;
      Object[] waitArgs = ReflectionHelper.args(30000L, TimeUnit.MILLISECONDS);
      Method mx = ReflectionHelper.method(-3861682786254425303L, waitKey);
      Object r;
      try {
        r = mx.invoke(session, waitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Listener) r;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether another feedback round follows: when getFlags is null and a reflective check
   * on the session returns true, a value read from the session becomes the context of a newly
   * scheduled round with approve false; in every other case a static call builds the stage from
   * the session alone.
   */
  private static CompletionStage chainFeedback(ReleaseInfo newReleasePageUrl, AboutDialogSettings settings, String message, Map changes, Listener session) {
    try {
      long chainKey = 93098523288572L;
      long checkKey = chainKey ^ 0x1ca13507cef1L;
      long scheduleKey = chainKey ^ 0x37ef2e033caaL;
      int[] flags = ChannelResult.getFlags();
      if (flags == null) {
        Object[] checkArgs = ReflectionHelper.args(session, checkKey);
        Method mx = ReflectionHelper.method(-2168431290298906938L, chainKey);
        boolean followUp;
        try {
          // Unboxing a null result from the check throws NullPointerException.
          followUp = (Boolean) mx.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (followUp) {
          Object[] sourceArgs = ReflectionHelper.noArgs();
          Method methodx = ReflectionHelper.method(-2166311880569683035L, chainKey);
          Object source;
          try {
            source = methodx.invoke(session, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The follow-up round reuses the page info, settings, message and changes unchanged and
          // only swaps approve and context.
          Object[] scheduleArgs = ReflectionHelper.args(scheduleKey, newReleasePageUrl, settings, false, source, message, changes);
          Method m1 = ReflectionHelper.method(-2168388809687118277L, chainKey);
          try {
            return (CompletableFuture) m1.invoke(null, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] doneArgs = ReflectionHelper.args(session);
      Method method = ReflectionHelper.method(-2166236762964201349L, chainKey);
      try {
        return (CompletableFuture) method.invoke(null, doneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always throws an IllegalArgumentException whose message formats a decoded template with three
   * decoded pieces chosen by code: args[0] has one choice for code 11 and another for all other
   * codes, args[1] never depends on code, and args[2] has entries for codes 1 to 6 and 9, one
   * shared by 7 and 8, one shared by 10 and 11, and a default.
   */
  private static void throwFormattedError(int code) {
    long key = 39290489943180L;
    int[] flags = ChannelResult.getFlags();
    String formatString = decodeString(-129103950 - 13577, 129103950 + 13040, (int) key);
    Object[] args = new Object[3];
    // When getFlags returns non-null, args[0] and args[2] stay null and String.format renders them
    // as the text null.
    if (flags == null) {
      switch (code) {
        case 11:
          args[0] = decodeString(-129103950 - 13575, -129103950 - 24662, (int) key);
          break;
        default:
          args[0] = decodeString(-129103950 - 13576, -129103950 - 12972, (int) key);
          break;
      }
    }
    args[1] = decodeString(-129103950 - 13574, -129103950 - 18184, (int) key);
    if (flags == null) {
      switch (code) {
        case 1:
          args[2] = decodeString(-129103950 - 13572, 129103950 + 21371, (int) key);
          break;
        case 2:
          args[2] = decodeString(-129103950 - 13571, -129103950 - 4933, (int) key);
          break;
        case 3:
          args[2] = decodeString(-129103950 - 13586, 129103950 + 3390, (int) key);
          break;
        case 4:
          args[2] = decodeString(-129103950 - 13585, -129103950 - 26546, (int) key);
          break;
        case 5:
          args[2] = decodeString(-129103950 - 13584, -129103950 - 7456, (int) key);
          break;
        case 6:
          args[2] = decodeString(-129103950 - 13583, -129103950 - 26255, (int) key);
          break;
        case 7:
        case 8:
          args[2] = decodeString(-129103950 - 13582, -129103950 - 12163, (int) key);
          break;
        case 9:
          args[2] = decodeString(-129103950 - 13581, 129103950 + 30120, (int) key);
          break;
        case 10:
        case 11:
          args[2] = decodeString(-129103950 - 13580, -129103950 - 16462, (int) key);
          break;
        default:
          args[2] = decodeString(-129103950 - 13573, 129103950 + 19102, (int) key);
          break;
      }
    }
    String message = String.format(formatString, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged; callers write throw unwrap(e), so the original exception
   * propagates.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException ex) { return ex; }

  // Substitution table for the first character of an encoded string
  private static final int[] CHAR_TABLE = {
      67, 56, 161, 199, 169, 102, 107, 66, 224, 52, 209, 151, 250, 108, 94, 33,
      85, 227, 95, 221, 181, 25, 159, 206, 41, 144, 137, 128, 12, 189, 230, 170,
      208, 163, 68, 62, 96, 233, 105, 229, 64, 172, 101, 121, 129, 37, 9, 186,
      51, 111, 106, 135, 109, 103, 47, 133, 72, 212, 90, 252, 89, 185, 61, 113,
      139, 255, 138, 215, 195, 4, 174, 210, 78, 115, 242, 97, 140, 22, 204, 123,
      196, 192, 32, 235, 14, 43, 59, 136, 226, 27, 247, 75, 20, 7, 74, 238,
      87, 126, 110, 146, 249, 116, 217, 69, 234, 114, 83, 193, 79, 241, 118, 130,
      34, 245, 3, 147, 254, 54, 42, 80, 120, 148, 201, 228, 165, 248, 240, 183,
      98, 57, 21, 11, 18, 231, 30, 142, 16, 6, 160, 149, 220, 158, 99, 145,
      86, 45, 50, 81, 157, 44, 31, 0, 13, 200, 93, 182, 119, 49, 191, 177,
      132, 10, 211, 104, 40, 253, 53, 218, 223, 125, 82, 190, 168, 176, 92, 184,
      117, 173, 65, 175, 48, 178, 246, 76, 112, 15, 219, 143, 39, 197, 244, 8,
      214, 236, 2, 134, 243, 205, 88, 203, 58, 26, 77, 251, 38, 131, 141, 55,
      225, 154, 162, 164, 207, 232, 60, 153, 194, 19, 180, 46, 122, 187, 28, 150,
      70, 222, 35, 237, 73, 124, 91, 100, 179, 29, 24, 5, 152, 1, 171, 127,
      166, 213, 198, 167, 156, 84, 202, 17, 239, 36, 188, 71, 63, 216, 23, 155
  };

  /**
   * Encoded source strings, filled once by the static initializer and indexed the same way as
   * decodedStrings.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of decoded strings, filled lazily, with 15 slots parallel to encodedStrings.
   */
  private static final String[] decodedStrings;
  private static String decodeString(int dictLength, int stringLength, int seed) {
    // The slot is the low 16 bits of dictLength XOR seed XOR a constant; it has to land in 0 to
    // 14, the array size, or an ArrayIndexOutOfBoundsException follows.
    int index = (dictLength ^ seed ^ -6620) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first encoded character picks base from the 256-entry table.
      int base = CHAR_TABLE[chars[0] & 0xff];
      int t0 = seed ^ stringLength;
      // Two 8-bit keys come from the low and high bytes of seed XOR stringLength, each reduced by
      // base and wrapped into 0 to 255; for example a byte of 10 with base 200 gives -190, then
      // 66.
      int keyLow = (t0 & 0xff) - base;
      if (keyLow < 0) keyLow += 256;
      int keyHigh = ((t0 & 0xffff) >>> 8) - base;
      if (keyHigh < 0) keyHigh += 256;
      // Even positions use keyLow and odd positions keyHigh; after each character its key is
      // rotated right by 3 within 8 bits and XORed with the character just produced, so each
      // output depends on the earlier ones in its lane, and a key of 0x01 rotates to 0x20.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] ^= keyLow;
          keyLow = (keyLow >>> 3 | keyLow << 5) & 0xFF;
          keyLow = (keyLow ^ chars[j]) & 0xFF;
        }
        else {
          chars[j] ^= keyHigh;
          keyHigh = (keyHigh >>> 3 | keyHigh << 5) & 0xFF;
          keyHigh = (keyHigh ^ chars[j]) & 0xFF;
        }
      }
      // Interning and caching mean later calls for the same slot return the same String instance
      // without decoding again.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The cast to T is unchecked and erased, so thrown leaves as it is, checked or not; the
   * RuntimeException return type lets callers write throw sneakyThrow(t), though the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Splits encodedValue into sections, unmasks each one and stores them in order into data, a
    // 15-slot array that later becomes encodedStrings.
    String[] data = new String[15];
    int count = 0;
    String encodedValue = "";
    int blockSize = "".length();
    // offset holds the length of the next section; the first length is fixed, and later ones are
    // read from the character that follows each section.
    char offset = '\u0012';
    int startIdx = -1;
    outer:
    while (true) {
      // Sections of the first block are unmasked with key 63, those of the second block with key
      // 60.
      int key = 63;
      startIdx++;
      String section = encodedValue.substring(startIdx, startIdx + offset);
      int type = -1;
      while (true) {
        char[] bytes = section.toCharArray();
        int z = 0;
        do {
          char ch = bytes[z];
          // Each character is XORed with the block key and with one of seven fixed values chosen
          // by its position modulo 7, so the pattern repeats every seven characters.
          bytes[z] = (char) (ch ^ key ^ ((z % 7 == 0) ? 96 : ((z % 7 == 1) ? 85 : ((z % 7 == 2) ? 40 : ((z % 7 == 3) ? 116 : ((z % 7 == 4) ? 103 : ((z % 7 == 5) ? 79 : '\u0078')))))));
          z++;
        } while (z < bytes.length);
        String result = new String(bytes).intern();
        // type -1 marks the first block and 0 the second; the default branch moves on to the
        // second block once the first is used up.
        switch (type) {
          case 0:
            data[count++] = result;
            // Advancing by offset passes the section; if input remains, the character at the new
            // position is the next length, and the increment at the next pass skips over it.
            if ((startIdx += offset) < blockSize)
            {
              offset = encodedValue.charAt(startIdx);
              break;
            }
            // The array fields are assigned only after the second block is exhausted, together
            // with a fresh 15-slot cache.
            encodedStrings = data;
            decodedStrings = new String[15];
            break outer;
          default:
            data[count++] = result;
            if ((startIdx += offset) < blockSize) {
              offset = encodedValue.charAt(startIdx);
              continue outer;
            }
            // Resets the input, its length, the first section length of 20 and the position for
            // the second block.
            encodedValue = "";
            blockSize = "".length();
            offset = '\u0014';
            startIdx = -1;
            break;
        }
        // Every later section belongs to the second block, so its key is 60 and type becomes 0.
        key = 60;
        startIdx++;
        section = encodedValue.substring(startIdx, startIdx + offset);
        type = 0;
      }
    }
  }
}
