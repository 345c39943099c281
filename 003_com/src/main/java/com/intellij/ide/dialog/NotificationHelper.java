/*
 * Static helpers for IDE notifications and for handing work to the event dispatch thread, pooled
 * executors or application start. The notification helpers read an optional XML config that
 * supplies a category, text and actions, and they can show an in-product dialog in place of a
 * balloon. Most work runs through call, which looks up a Method by a numeric id plus a per-call
 * key through ReflectiveCalls. Each public method therefore derives its keys from its long and
 * char parameters with shifts and xors. Text constants come from decodeString, which lazily
 * decodes and caches entries of a table built in the static initializer, and the shared key from
 * getKey steers many branches.
 */
package com.intellij.ide.dialog;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.support.model.ActionItem;
import com.intellij.ide.support.model.NotificationCategory;
import com.intellij.ide.releaseinfo.NotificationConfig;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.shared.policy.DisplayPolicy;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;
import com.jetbrains.support.util.ValueHolder;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

/**
 * Final class with only static members and state; nothing creates an instance.
 */
public final class NotificationHelper {

  /**
   * Shared value read through getKey in most methods; class initialization sets it to null. With a
   * non-null value, the action loops stop after their first item and several branches take their
   * other path.
   */
  private static String key;
  /**
   * Table of 21 encoded entries filled once by the static initializer; decodeString reads an entry
   * by a computed slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Working table for the initializer; count is the next free slot and ends as the number of
    // chunks read from both blocks.
    String[] strings = new String[21];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first chunk of a block has a fixed length, 11 here; each later length is read from the
    // character just before its chunk.
    int chunkLength = 11;
    // Starts at -1 because the loop increments offset before each substring, which also skips the
    // length character between chunks.
    int offset = -1;
    // Clears the shared key while the class initializes, so later getKey calls start from null.
    setKey(null);
    // two blocks of length-prefixed chunks, each chunk xored with its block key
    int xorKey = 121;
    boolean secondBlock = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles through seven values by position and is combined with the block key, so
        // each character is xored with xorKey ^ mask; for example, position 8 gives 8 % 7 = 1,
        // mask 36, and in the first block 121 ^ 36 = 93.
        switch (pos % 7) {
          case 0:
            mask = 21;
            break;
          case 1:
            mask = 36;
            break;
          case 2:
            mask = 41;
            break;
          case 3:
            mask = 65;
            break;
          case 4:
            mask = 126;
            break;
          case 5:
            mask = 119;
            break;
          default:
            mask = 7;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);
      // Interning lets equal decoded entries share one String instance.
      strings[count++] = new String(chars).intern();
      // After the chunk, offset points at the next length character; if that lies inside the data,
      // it becomes the next chunk length.
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // When the first block runs out, the loop switches to the second block with chunk length 24
      // and key 67; when the second block runs out, the loop ends.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = 24;
      offset = -1;
      xorKey = 67;
      secondBlock = true;
    }
    encodedStrings = strings;
    // Sized like the encoded table so that each slot caches the decoded form of the same entry.
    decodedStrings = new String[21];
  }

  /**
   * Turns two decoded keystroke specs into Sets through the registered method and installs them as
   * the text area's forward and backward focus traversal keys, replacing the defaults. The low 32
   * bits of cacheKey take part in choosing each decodeString slot, so the caller's key must match
   * the table.
   */
  public static void applyFocusTraversalKeys(JTextArea txtPrivacyPolicy, long cacheKey) {
    try {
      Set focusTraversalTab = (Set) call(null, ReflectiveCalls.args(KeyStroke.getKeyStroke(
          decodeString(-2114421240 - 6873, -2114421240 - 21073, (int) cacheKey))), -6814684691766531734L, cacheKey);
      // Forward traversal set, the one the focus manager uses when moving focus to the next
      // component.
      txtPrivacyPolicy.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, focusTraversalTab);
      Set focusTraversalTabShift = (Set) call(null, ReflectiveCalls.args(KeyStroke.getKeyStroke(
          decodeString(-2114421240 - 6874, 2114421240 + 17340, (int) cacheKey))), -6814684691766531734L, cacheKey);
      // Backward traversal set, used when moving focus to the previous component.
      txtPrivacyPolicy.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, focusTraversalTabShift);
    } catch (Throwable t) {
      // Rethrows any failure, including a lookup or invoke failure, unchanged and undeclared.
      throw sneakyThrow(t);
    }
  }

  /**
   * Shows a notification whose title, text, category and actions can come from a config parsed
   * from notificationtext. flag1 and flag2 are packed into key1, and every registered call here is
   * keyed by key1 or a value derived from it. When no config is parsed and the shared key is null,
   * the plain title and text are shown instead.
   */
  public static void showNotification(@NlsContexts.NotificationTitle String appName,
                                      @NlsContexts.NotificationContent String notificationtext,
                                      long flag1, char flag2, NotificationType type) {
    try {
      // Packs the pair into one long: flag1 moves up 16 bits and flag2 fills the low 16 bits; for
      // example, flag1 = 1 and flag2 = 2 give 0x10002 = 65538.
      long key1 = flag1 << 16 | (long) flag2 << 48 >>> 48;
      long key2 = key1 ^ 0x14b899c6f137L;
      long key3 = key1 ^ 0x2e500f5fb944L;
      // Splits key3 back into the same long/char shape this method takes, upper 48 bits and low 16
      // bits, for the display call.
      long key3a = key3 >>> 16;
      int key3b = (int) (key3 << 48 >>> 48);
      long key4 = key1 ^ 0x554fb74bce3eL;
      long key5 = key1 ^ 0x37216b3f175aL;
      long key6 = key1 ^ 0x1e160436a301L;
      long key7 = key1 ^ 0x760abe52defcL;
      String vk6 = getKey();

      // The config comes from the method registered under this id, given the title, a derived key
      // and the raw text; it may be null.
      NotificationConfig cfg = (NotificationConfig) call(null,
          ReflectiveCalls.args(appName, key2, notificationtext), 6815830830816991090L, key1);

      // without a parsed config the plain text is shown as it is
      if (vk6 == null && cfg == null) {
        // The identity function shows the notification unchanged, with no actions added.
        call(null, ReflectiveCalls.args(appName, key3a, notificationtext, (char) key3b, type,
            (Function<Notification, Notification>) notification -> notification), 6716918693473943130L, key1);
        return;
      }
      // Category, title and content are read from the config, and title and content then replace
      // the caller's strings.
      NotificationCategory category = (NotificationCategory) call(cfg, ReflectiveCalls.args(key4),
          6814491122247540276L, key1);

      String title = (String) call(cfg, ReflectiveCalls.args(key5), 6814394003558513684L, key1);
      String content = (String) call(cfg, ReflectiveCalls.args(key6), 6815718073533453406L, key1);
      Object typeSource = category;
      // For a positive flag2, the notification type is the caller's type when no category exists
      // and the key is null; otherwise the category supplies it.
      if (flag2 > '\0') {
        if (vk6 == null && category == null) {
          typeSource = type;
        } else {
          typeSource = call(category, ReflectiveCalls.args(key7), 6815684549620225316L, key1);
        }
      }
      NotificationType notificationType = (NotificationType) typeSource;

      // Adds one NotificationAction per item that the config yields. With a non-null key it
      // returns after adding the first one.
      Function<Notification, Notification> actions = notification -> {
        try {
          // Fixed key inside the lambda, so the calls here do not depend on the caller's flags.
          long actionKey = 85687640761105L;
          long listKey = actionKey ^ 0x2e74b33d3909L;
          long actionKey2 = actionKey ^ 0x44da76f5c65dL;
          String vk7 = getKey();
          // listKey is split into its upper 48 bits and low 16 bits, the pair shape the registered
          // list method takes.
          Object items = call(cfg, ReflectiveCalls.args(listKey >>> 16, (char) (int) (listKey << 48 >>> 48)),
              -6830841473361324980L, actionKey);
          Iterator iterator = (Iterator) call(items, ReflectiveCalls.noArgs(), -6751408670905885115L, actionKey);
          while ((Boolean) call(iterator, ReflectiveCalls.noArgs(), -6754036903783035136L, actionKey)) {
            ActionItem item = (ActionItem) call(iterator, ReflectiveCalls.noArgs(), -6754075293707877289L, actionKey);
            NotificationAction action = (NotificationAction) call(item, ReflectiveCalls.args(actionKey2),
                -6830971844753606712L, actionKey);
            Notification withAction = notification.addAction(action);
            if (vk7 != null) {
              return withAction;
            }
          }
          return notification;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };

      // Same display id as the plain path above, now with the config's title, content and type and
      // the action-adding function.
      call(null, ReflectiveCalls.args(title, key3a, content, (char) key3b, notificationType, actions),
          6716918693473943130L, key1);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Parses configStr as XML and returns null unless the root element's name matches a decoded
   * constant. It reads a bundle child, a text child, a type child that picks one of three category
   * fields, and an optional list of name and URL action pairs. Any Throwable yields null, so a
   * parse error looks the same to callers as a wrong root.
   */
  private static NotificationConfig parseNotificationConfig(@NlsContexts.NotificationTitle String appName, long b1, String configStr) {
    @NlsSafe String vk6 = getKey();
    try {
      // A malformed string makes JDOMUtil.load throw, and the catch at the end turns that into
      // null.
      @NlsSafe Element configEl = JDOMUtil.load(configStr);
      if (decodeString(-386263290 + -(char) -22209, -386263290 + -(char) -21586, (int) b1).equals(configEl.getName())) {
        // Children are looked up in the root's namespace, so a namespaced document still matches.
        Namespace ns = configEl.getNamespace();
        String bundleStr = configEl.getChildText(decodeString(-386263290 + -(char) -22208, -386263290 + -(char) -12216,
            (int) b1), ns);
        String text;
        // With a non-null key the text is the bundle value; with a null key a missing bundle child
        // returns null, and the text comes from a separate child.
        if (vk6 != null) {
          text = bundleStr;
        } else {
          if (bundleStr == null) {
            return null;
          }
          text = configEl.getChildText(decodeString(-386263290 + -(char) -22203, -386263290 + -(char) -15420, (int) b1),
              ns);
        }

        // typeStr may be null; comparing a constant to null with equals gives false, so a missing
        // type selects no category.
        String typeStr = configEl.getChildText(decodeString(-386263290 + -(char) -22202, -386263290 + -(char) -465,
            (int) b1), ns);

        // the type text selects one of three categories
        NotificationCategory nt3;
        selection:
        {
          boolean matches;
          String candidate;
          firstDone:
          {
            secondCandidate:
            {
              firstMissed:
              {
                // Trace for a positive b1 and a null key: a match on the first constant takes the
                // first static field and leaves the block. A miss moves to the second constant
                // and, on a match, the second field, then to the third constant and the third
                // field. No match sets nt3 to null.
                matches = decodeString(-386263290 + -(char) -22205, 386263290 + (char) -3274, (int) b1).equals(typeStr);
                if (b1 < 0L || vk6 != null) {
                  break firstDone;
                }
                if (!matches) {
                  break firstMissed;
                }
                // The category is a static field found by id through ReflectiveCalls, so get is
                // called with a null instance.
                nt3 = (NotificationCategory) ReflectiveCalls.field(-5789596722537828377L, b1).get(null);
                candidate = vk6;
                if (b1 <= 0L) {
                  break secondCandidate;
                }
                if (candidate == null) {
                  break selection;
                }
              }
              candidate = decodeString(-386263290 + -(char) -22204, -386263290 + -(char) -5694, (int) b1);
            }
            matches = candidate.equals(typeStr);
          }
          secondDone:
          {
            thirdCandidate:
            {
              secondMissed:
              {
                if (vk6 != null) {
                  break secondDone;
                }
                if (!matches) {
                  break secondMissed;
                }
                nt3 = (NotificationCategory) ReflectiveCalls.field(-5789557747250613660L, b1).get(null);
                candidate = vk6;
                if (b1 < 0L) {
                  break thirdCandidate;
                }
                if (candidate == null) {
                  break selection;
                }
              }
              candidate = decodeString(-386263290 + -(char) -22215, -386263290 + -(char) -19935, (int) b1);
            }
            matches = candidate.equals(typeStr);
          }
          if (matches) {
            nt3 = (NotificationCategory) ReflectiveCalls.field(-5790303805387926748L, b1).get(null);
            if (vk6 == null) {
              break selection;
            }
          }
          // Reached when none of the three constants equals typeStr, leaving the notification
          // without a category.
          nt3 = null;
        }

        // action list
        Element aEl = configEl.getChild(decodeString(-386263290 + -(char) -22214, 386263290 + (char) -21802, (int) b1), ns);
        Object current = aEl;
        List eList;
        collect:
        {
          // Trace for a positive b1 and a null key: each child yields a name, and an ActionEntry
          // is added only when both the name and the URL child are present. When the iterator is
          // exhausted, current becomes null and the collected list is kept.
          if (b1 >= 0L) {
            if (current != null) {
              eList = new ArrayList<>();
              List aeActions = aEl.getChildren(decodeString(-386263290 + -(char) -22217, -386263290 + -(char) -15974,
                  (int) b1), ns);
              // Iteration goes through registered methods called on the children list rather than
              // through an enhanced for loop.
              Iterator iterator = (Iterator) call(aeActions, ReflectiveCalls.noArgs(), -5993415787440470425L, b1);
              elements:
              while (true) {
                boolean done;
                if ((Boolean) call(iterator, ReflectiveCalls.noArgs(), -5994076700130475628L, b1)) {
                  current = call(iterator, ReflectiveCalls.noArgs(), -5994113491191346493L, b1);
                  done = false;
                } else {
                  done = true;
                }
                while (true) {
                  if (!done) {
                    Element ae = (Element) current;
                    String actionNameStr = ae.getChildText(decodeString(-386263290 + -(char) -22216,
                        -386263290 + -(char) -436, (int) b1), ns);
                    String value;
                    checked:
                    {
                      added:
                      {
                        value = vk6;
                        if (b1 > 0L) {
                          if (value != null) {
                            break collect;
                          }
                          // A missing name skips the URL lookup; in that case nothing is added for
                          // this child.
                          value = actionNameStr;
                        }
                        if (vk6 == null) {
                          if (b1 <= 0L) {
                            break checked;
                          }
                          if (value == null) {
                            break added;
                          }
                          value = ae.getChildText(decodeString(-386263290 + -(char) -22211,
                              -386263290 + -(char) -23406, (int) b1), ns);
                        }
                        String actionUrl = value;
                        if (b1 < 0L) {
                          break checked;
                        }
                        // A child with a name but no URL is dropped silently.
                        if (actionUrl != null) {
                          call(eList, ReflectiveCalls.args(new ActionEntry(actionNameStr, actionUrl)),
                              -6040998274973395923L, b1);
                        }
                      }
                      value = vk6;
                    }
                    if (value != null) {
                      done = true;
                      continue;
                    }
                    break;
                  }
                  current = vk6;
                  if (b1 >= 0L) {
                    if (current != null) {
                      break elements;
                    }
                    break collect;
                  }
                  done = false;
                }
              }
            }
            // Reached when the container element is absent; the list then comes from the
            // registered no-argument method.
            current = call(null, ReflectiveCalls.noArgs(), -6042115694549189264L, b1);
          }
          eList = (List) current;
        }

        // Bundles the category, text, caller title, bundle value and action list into the parsed
        // result.
        return new ParsedNotification(nt3, text, appName, bundleStr, eList);
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Chooses between the in-product dialog and a balloon notification for a given config. With a
   * null key and a non-negative timeMillis, the policy must approve first, and then the config's
   * int must be non-negative and InProductNotificationDialog.enabled() true. In that case the
   * dialog is posted and the method returns. Otherwise it falls back to a notification built from
   * the config's title, content, category type and actions.
   */
  public static void showInProductNotificationIfEnabled(long timeMillis, DisplayPolicy policy, NotificationConfig nc) {
    try {
      long timeMillis1 = timeMillis ^ 0x3f43f53b7111L;
      // timeMillis1 is split into its upper 48 bits and low 16 bits for the policy call, and
      // timeMillisX the same way for the display call.
      long timeMillisA = timeMillis1 >>> 16;
      int timeMillisB = (int) (timeMillis1 << 48 >>> 48);
      long timeMillis4 = timeMillis ^ 0x1f200eb4a84L;
      long timeMillis5 = timeMillis ^ 0x88758e7bbf8L;
      long timeMillis6 = timeMillis ^ 0x21b037ee0fa3L;
      long timeMillis7 = timeMillis ^ 0x6ae98493629cL;
      long timeMillis9 = timeMillis ^ 0x49ac8d8a725eL;
      long timeMillisX = timeMillis ^ 0x11f63c8715e6L;
      long timeMillisY = timeMillisX >>> 16;
      int timeMillisZ = (int) (timeMillisX << 48 >>> 48);
      String vk6 = getKey();

      Object title = nc;
      titleResolved:
      {
        // the dialog is shown instead of a notification when the policy and the dialog allow it
        fallback:
        {
          // The policy's answer is turned into 1 or 0, and 0 falls back to the notification.
          int flag = (Boolean) call(policy, ReflectiveCalls.args(timeMillisA, (char) timeMillisB),
              -1007870914306178880L, timeMillis) ? 1 : 0;
          if (vk6 == null) {
            if (flag == 0) {
              break fallback;
            }
            if (timeMillis < 0L) {
              break titleResolved;
            }
            // An int from the config; a negative value falls back to the notification before the
            // dialog setting is checked.
            flag = (Integer) call(nc, ReflectiveCalls.args(timeMillis4), -994414838655261517L, timeMillis);
          }
          if (timeMillis >= 0L) {
            if (flag < 0) {
              break fallback;
            }
            // Even with the policy and the config agreeing, the dialog is used only when it is
            // enabled.
            flag = InProductNotificationDialog.enabled() ? 1 : 0;
          }
          if (flag == 0) {
            break fallback;
          }
          Application app = ApplicationManager.getApplication();
          // The dialog runnable is passed with ModalityState.nonModal() to the method registered
          // under this id on the Application, so it runs later rather than inside this call.
          call(app, ReflectiveCalls.args((Runnable) () -> {
            try {
              long dialogKey = 88822005564964L;
              // The dialog's event value and day value are read when the runnable runs, not when
              // it is queued.
              int eventInt = (Integer) call(nc, ReflectiveCalls.args(dialogKey ^ 0x220dc1e4bcb0L),
                  290204028776518279L, dialogKey);
              long todayLong = (Long) call(null, ReflectiveCalls.noArgs(), 553872102757183751L, dialogKey);
              // The dialog gets a null first argument plus the two values; show comes before
              // handleAction.
              InProductNotificationDialog spd = new InProductNotificationDialog(null, eventInt, todayLong);
              spd.show();
              spd.handleAction();
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, ModalityState.nonModal()), -1041413861132302925L, timeMillis);
          if (vk6 == null) {
            return;
          }
        }
        // The notification path starts here, first taking the title from the config.
        title = call(nc, ReflectiveCalls.args(timeMillis5), -994265705716084554L, timeMillis);
      }

      Object content = call(nc, ReflectiveCalls.args(timeMillis6), -994041128595261188L, timeMillis);
      Object category = call(nc, ReflectiveCalls.args(timeMillis7), -994222170537807210L, timeMillis);
      // As in showNotification, the notification type comes from the category object.
      Object notificationType = call(category, ReflectiveCalls.args(timeMillis9), -994148338009638522L, timeMillis);
      call(null, ReflectiveCalls.args(title, timeMillisY, content, (char) timeMillisZ, notificationType,
          (Function<Notification, Notification>) notification -> {
            try {
              long actionKey = 50123300718010L;
              long listKey = actionKey ^ 0x4e0c3bd65fa2L;
              long actionKey2 = actionKey ^ 0x24a2fe1ea0f6L;
              String vk7 = getKey();
              Object items = call(nc, ReflectiveCalls.args(listKey >>> 16, (char) (int) (listKey << 48 >>> 48)),
                  -4064329718887763225L, actionKey);
              Iterator iterator = (Iterator) call(items, ReflectiveCalls.noArgs(), -4258912191807031058L, actionKey);
              while ((Boolean) call(iterator, ReflectiveCalls.noArgs(), -4255981633464079957L, actionKey)) {
                ActionItem item = (ActionItem) call(iterator, ReflectiveCalls.noArgs(), -4255949791820274948L,
                    actionKey);
                NotificationAction action = (NotificationAction) call(item, ReflectiveCalls.args(actionKey2),
                    -4064248850918977181L, actionKey);
                Notification withAction = notification.addAction(action);
                if (vk7 != null) {
                  return withAction;
                }
              }
              return notification;
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }), -1038794048935472392L, timeMillis);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Posts a notification through an AppDisposable run by the registered method. The callback first
   * expires earlier ExpirableNotification instances that match, then builds a new one, passes it
   * through the caller's actions function and notifies the bus. timeMillis and hashCodeChar are
   * packed into hashCodeLong the same way as the pairs in the other methods.
   */
  public static void showNotificationWithActions(@NlsContexts.NotificationTitle String appName,
                                                 @NlsContexts.NotificationContent long timeMillis,
                                                 @NlsContexts.NotificationContent String notificationtext,
                                                 char hashCodeChar,
                                                 NotificationType type,
                                                 Function actions) {
    try {
      long hashCodeLong = timeMillis << 16 | (long) hashCodeChar << 48 >>> 48;
      call(null, ReflectiveCalls.args((AppDisposable) application -> {
        try {
          long appKey = 17610017886542L;
          long expireKey = appKey ^ 0x24b636742501L;
          long notificationKey = appKey ^ 0x3ec1df0423f2L;
          // expire earlier notifications with the same type, title and content
          call(null, ReflectiveCalls.args((Predicate<Notification>) notification -> {
            try {
              long matchKey = 22759931763957L;
              String vk6 = getKey();
              // Each field is compared through the same registered two-argument method; with a
              // non-null key only the type decides the match.
              boolean equals = (Boolean) call(null, ReflectiveCalls.args(type, notification.getType()),
                  -2503555976257379792L, matchKey);
              if (vk6 != null) {
                return equals;
              }
              // With a null key all three of type, title and content must match, and the first
              // mismatch returns false.
              if (!equals) {
                return false;
              }
              equals = (Boolean) call(null, ReflectiveCalls.args(appName, notification.getTitle()),
                  -2503555976257379792L, matchKey);
              if (!equals) {
                return false;
              }
              return (Boolean) call(null, ReflectiveCalls.args(notificationtext, notification.getContent()),
                  -2503555976257379792L, matchKey);
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, expireKey), 6010826183531551211L, appKey);

          // The new notification goes through the caller's function, and whatever it returns is
          // cast and posted, so that function can add actions or replace the notification.
          Object notification = call(actions, ReflectiveCalls.args(
              new ExpirableNotification(appName, notificationtext, notificationKey, type)), 5835903634534998080L, appKey);
          // Notifies the bus without a project.
          Notifications.Bus.notify((Notification) notification);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, hashCodeLong ^ 0x486a2db4acaeL), -1986952192346146321L, hashCodeLong);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Expires each open ExpirableNotification that the predicate accepts. The predicate runs through
   * the registered method, so its result must be a Boolean. With a non-null key the loop stops
   * before testing any notification.
   */
  public static void expireMatchingNotifications(Predicate predicate, long timeMillis) {
    try {
      String vk6 = getKey();
      ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(ExpirableNotification.class, null);
      int index = 0;
      while (index < notifications.length) {
        ExpirableNotification ep = notifications[index];
        // The index advances only in this branch, that is, for a non-negative timeMillis and a
        // null key.
        if (timeMillis >= 0L && vk6 == null) {
          if ((Boolean) call(predicate, ReflectiveCalls.args(ep), 8494797058658533528L, timeMillis)) {
            ep.expire();
          }
          index++;
        }
        if (vk6 != null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Wraps the consumer and the runnable into one ConsumerTask and hands it, with a key derived
   * from timeMillis, to the registered method.
   */
  public static void consumeWithRunnable(Consumer consumer, Runnable runnable, long timeMillis) {
    try {
      call(null, ReflectiveCalls.args(new ConsumerTask(consumer, runnable), timeMillis ^ 0x244f8f7d07e9L),
          5704795909524525736L, timeMillis);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Posts the disposable to the Swing event thread, or does nothing for a negative timeMillis. If
   * the application is missing or not ready yet, it reschedules itself through registered calls.
   * On a disposed application it calls the disposable with a derived key, and otherwise with the
   * application.
   */
  public static void disposeOnEdt(@NotNull AppDisposable disposable, long timeMillis) {
    try {
      if (timeMillis < 0L) {
        return;
      }
      final AppDisposable disposableFinal = disposable;
      SwingUtilities.invokeLater(() -> {
        try {
          long timeMillisAA = 40107249715104L;
          long timeMillis1 = timeMillisAA ^ 0x2d501772388L;
          long timeMillis2 = timeMillisAA ^ 0x15c8856da7cdL;
          String vk6 = getKey();
          Application application = ApplicationManager.getApplication();

          // retry later while the application is not ready yet
          if (vk6 != null || application == null || !LoadingState.APP_READY.isOccurred()) {
            // The retry delay depends on why the run was deferred: 3000 ms when no application
            // exists yet, 100 ms when it exists but APP_READY has not occurred.
            call(null, ReflectiveCalls.args(application == null ? 3000L : 100L, timeMillis1, (Runnable) () -> {
              try {
                long retryKey = 35957312628670L;
                call(null, ReflectiveCalls.args(disposableFinal, retryKey ^ 0xa185af3eee6L), -6474856917536506969L,
                    retryKey);
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), 5009458760429364517L, timeMillisAA);
            if (vk6 == null) {
              return;
            }
          }

          // A disposed application gets the key-only call, so the application is not passed to the
          // disposable after disposal.
          if (application.isDisposed()) {
            call(disposableFinal, ReflectiveCalls.args(timeMillis2), 5009481036831301291L, timeMillisAA);
            if (vk6 == null) {
              return;
            }
          }
          call(disposableFinal, ReflectiveCalls.args(application), 5075958345623449411L, timeMillisAA);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * A negative timeMillis returns at once. Once the application is ready, the runnable goes to the
   * shared app executor. Before that, a retry is scheduled 3000 ms later and passes the runnable
   * and a derived key back to a registered method.
   */
  public static void executeAsync(@NotNull Runnable runnable, long timeMillis) {
    try {
      if (timeMillis < 0L) {
        return;
      }
      if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        // The executor is invoked through a registered method instead of a direct submit.
        call(executor, ReflectiveCalls.args(runnable), 5721614394240884964L, timeMillis);
        return;
      }
      // not ready yet: try again after a delay
      ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
      // The retry runs on the app scheduled executor, not on the event thread.
      call(scheduler, ReflectiveCalls.args((Runnable) () -> {
        try {
          long retryKey = 92447830489846L;
          call(null, ReflectiveCalls.args(runnable, retryKey ^ 0x33b14d37f454L), -5118471464994493369L, retryKey);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, 3000L, TimeUnit.MILLISECONDS), 5750568252730041180L, timeMillis);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs the runnable when the application reports start through AppLifecycleListener. It runs at
   * once if the application is already disposed, and it retries after 3000 ms while the
   * application is not ready. A flag1 of zero or below does nothing.
   */
  public static void runWhenAppStarted(@NotNull long flag1, @NotNull Runnable runnable, char flag2) {
    try {
      // Packs flag1 into the upper bits and flag2 into the low 16 bits, as in showNotification.
      long key1 = flag1 << 16 | (long) flag2 << 48 >>> 48;
      long key2 = key1 ^ 0x70aedc175c73L;

      if (flag1 <= 0L) {
        return;
      }
      if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
        Application app = ApplicationManager.getApplication();
        // A disposed application would deliver no further lifecycle events, so the runnable is run
        // immediately instead.
        if (app.isDisposed()) {
          runnable.run();
          return;
        }
        // simpleConnect ties the subscription to the application message bus; AppStartListener
        // receives the runnable to run on the topic's events.
        app.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable));
        return;
      }
      // not ready yet: try again after a delay
      call(null, ReflectiveCalls.args(3000L, key2, (Runnable) () -> {
        try {
          long retryKey = 125744916098645L;
          long retryKey2 = retryKey ^ 0x245caa31560eL;
          // The retry passes its own fixed key back in the long, Runnable, char shape that this
          // method takes.
          call(null, ReflectiveCalls.args(retryKey2 >>> 16, runnable, (char) (int) (retryKey2 << 48 >>> 48)),
              8007591213594590841L, retryKey);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), 4214909965958912734L, key1);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Splits a derived key into its long and char parts and passes them, the runnable and
   * ModalityState.nonModal() to the registered method, returning its Boolean unchanged.
   */
  public static boolean invokeLaterNonModal(Runnable runnable, long timeMillis) {
    try {
      long timeMilis5 = timeMillis ^ 0x4543034f77aeL;
      return (Boolean) call(null, ReflectiveCalls.args(timeMilis5 >>> 16, runnable,
          (char) (int) (timeMilis5 << 48 >>> 48), ModalityState.nonModal()), 4444917418477582759L, timeMillis);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs the runnable on the event thread and waits for it unless it is already there, then
   * reports whether it ran. The holder starts true and flips to false when an application exists
   * and the current modality does not accept the requested state. With no application the runnable
   * runs and the method returns true.
   */
  public static boolean invokeOnEdtInModality(final long timeMillis, @NotNull final Runnable runnable, char flag2a, @NotNull final ModalityState state) {
    try {
      long key1 = timeMillis << 16 | (long) flag2a << 48 >>> 48;
      long key2 = key1 ^ 0x493b4472f182L;
      long key2a = key2 >>> 16;
      int key2b = (int) (key2 << 48 >>> 48);
      long key3 = key1 ^ 0x3f3807cadb5fL;
      long key3a = key3 >>> 16;
      int key3b = (int) (key3 << 48 >>> 48);

      // The holder carries the result out of the lambda, since a captured local cannot be assigned
      // inside it.
      final ValueHolder<Boolean> success = new ValueHolder<>(Boolean.TRUE, key2a, (char) key2b);
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
        try {
          long key11 = 49989777346025L;
          long key12 = key11 ^ 0x541d5243f713L;
          String vk6 = getKey();
          Application application = ApplicationManager.getApplication();
          // the runnable is skipped when the current modality does not accept the requested one
          if (application != null && !ModalityState.current().accepts(state)) {
            call(success, ReflectiveCalls.args(key12, Boolean.FALSE), -3464200177169832285L, key11);
            if (vk6 == null) {
              return;
            }
          }
          runnable.run();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });

      // Read only after invokeAndWaitIfNeeded returns, so the lambda has already finished and
      // written any false.
      return (Boolean) call(success, ReflectiveCalls.args(key3a, (char) key3b), 5316833432020166892L, key1);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Replaces the shared value that every getKey call in this class sees.
   */
  public static void setKey(String key1) {
    key = key1;
  }

  public static String getKey() {
    return key;
  }

  // invokes the method registered under the given id and rethrows what the target threw
  private static Object call(Object target, Object[] args, long methodId, long cacheKey) throws Throwable {
    // The id selects the method and cacheKey must match it, so each caller's derived keys have to
    // stay paired with their ids.
    Method method = ReflectiveCalls.method(methodId, cacheKey);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so callers see the target's own exception; lookup or access
      // errors pass through unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * Returns the decoded text for the table slot given by the low 16 bits of keyStep ^ key1 ^
   * 0xffffc040; the slot must fall within 0 to 20, or the array access throws. Each slot is
   * decoded once and then served from the cache.
   */
  private static String decodeString(final int keyStep, final int modKey1, final int key1) {
    // For example, if keyStep ^ key1 has low 16 bits 0xc043, the xor with 0xc040 leaves 3, so slot
    // 3 is used.
    int extMod = (keyStep ^ key1 ^ 0xffffc040) & 0xffff;
    if (decodedStrings[extMod] == null) {
      char[] t = encodedStrings[extMod].toCharArray();
      // the first character selects the offset subtracted from both key bytes
      int k;
      switch (t[0] & 0xff) {
        case 0: k = 124; break;
        case 1: k = 74; break;
        case 2: k = 89; break;
        case 3: k = 172; break;
        case 4: k = 181; break;
        case 5: k = 70; break;
        case 6: k = 107; break;
        case 7: k = 138; break;
        case 8: k = 149; break;
        case 9: k = 80; break;
        case 10: k = 88; break;
        case 11: k = 244; break;
        case 12: k = 204; break;
        case 13: k = 136; break;
        case 14: k = 33; break;
        case 15: k = 213; break;
        case 16: k = 91; break;
        case 17: k = 189; break;
        case 18: k = 179; break;
        case 19: k = 245; break;
        case 20: k = 187; break;
        case 21: k = 173; break;
        case 22: k = 34; break;
        case 23: k = 4; break;
        case 24: k = 95; break;
        case 25: k = 117; break;
        case 26: k = 19; break;
        case 27: k = 10; break;
        case 28: k = 118; break;
        case 29: k = 119; break;
        case 30: k = 22; break;
        case 31: k = 99; break;
        case 32: k = 92; break;
        case 33: k = 144; break;
        case 34: k = 9; break;
        case 35: k = 18; break;
        case 36: k = 1; break;
        case 37: k = 247; break;
        case 38: k = 165; break;
        case 39: k = 255; break;
        case 40: k = 106; break;
        case 41: k = 15; break;
        case 42: k = 159; break;
        case 43: k = 224; break;
        case 44: k = 39; break;
        case 45: k = 157; break;
        case 46: k = 40; break;
        case 47: k = 87; break;
        case 48: k = 83; break;
        case 49: k = 141; break;
        case 50: k = 60; break;
        case 51: k = 155; break;
        case 52: k = 193; break;
        case 53: k = 68; break;
        case 54: k = 225; break;
        case 55: k = 145; break;
        case 56: k = 160; break;
        case 57: k = 154; break;
        case 58: k = 13; break;
        case 59: k = 197; break;
        case 60: k = 235; break;
        case 61: k = 24; break;
        case 62: k = 203; break;
        case 63: k = 180; break;
        case 64: k = 229; break;
        case 65: k = 201; break;
        case 66: k = 137; break;
        case 67: k = 175; break;
        case 68: k = 227; break;
        case 69: k = 182; break;
        case 70: k = 49; break;
        case 71: k = 217; break;
        case 72: k = 246; break;
        case 73: k = 238; break;
        case 74: k = 20; break;
        case 75: k = 195; break;
        case 76: k = 17; break;
        case 77: k = 208; break;
        case 78: k = 131; break;
        case 79: k = 71; break;
        case 80: k = 139; break;
        case 81: k = 196; break;
        case 82: k = 133; break;
        case 83: k = 0; break;
        case 84: k = 250; break;
        case 85: k = 127; break;
        case 86: k = 178; break;
        case 87: k = 120; break;
        case 88: k = 121; break;
        case 89: k = 29; break;
        case 90: k = 43; break;
        case 91: k = 52; break;
        case 92: k = 129; break;
        case 93: k = 161; break;
        case 94: k = 156; break;
        case 95: k = 93; break;
        case 96: k = 135; break;
        case 97: k = 122; break;
        case 98: k = 205; break;
        case 99: k = 199; break;
        case 100: k = 230; break;
        case 101: k = 109; break;
        case 102: k = 73; break;
        case 103: k = 249; break;
        case 104: k = 47; break;
        case 105: k = 241; break;
        case 106: k = 223; break;
        case 107: k = 231; break;
        case 108: k = 164; break;
        case 109: k = 253; break;
        case 110: k = 46; break;
        case 111: k = 221; break;
        case 112: k = 26; break;
        case 113: k = 67; break;
        case 114: k = 12; break;
        case 115: k = 102; break;
        case 116: k = 48; break;
        case 117: k = 248; break;
        case 118: k = 206; break;
        case 119: k = 198; break;
        case 120: k = 222; break;
        case 121: k = 37; break;
        case 122: k = 110; break;
        case 123: k = 112; break;
        case 124: k = 216; break;
        case 125: k = 111; break;
        case 126: k = 53; break;
        case 127: k = 61; break;
        case 128: k = 151; break;
        case 129: k = 243; break;
        case 130: k = 191; break;
        case 131: k = 158; break;
        case 132: k = 140; break;
        case 133: k = 105; break;
        case 134: k = 63; break;
        case 135: k = 115; break;
        case 136: k = 35; break;
        case 137: k = 96; break;
        case 138: k = 66; break;
        case 139: k = 152; break;
        case 140: k = 90; break;
        case 141: k = 153; break;
        case 142: k = 98; break;
        case 143: k = 211; break;
        case 144: k = 27; break;
        case 145: k = 166; break;
        case 146: k = 212; break;
        case 147: k = 162; break;
        case 148: k = 252; break;
        case 149: k = 78; break;
        case 150: k = 215; break;
        case 151: k = 32; break;
        case 152: k = 58; break;
        case 153: k = 218; break;
        case 154: k = 128; break;
        case 155: k = 77; break;
        case 156: k = 3; break;
        case 157: k = 163; break;
        case 158: k = 76; break;
        case 159: k = 104; break;
        case 160: k = 125; break;
        case 161: k = 188; break;
        case 162: k = 228; break;
        case 163: k = 207; break;
        case 164: k = 30; break;
        case 165: k = 134; break;
        case 166: k = 143; break;
        case 167: k = 55; break;
        case 168: k = 209; break;
        case 169: k = 177; break;
        case 170: k = 28; break;
        case 171: k = 8; break;
        case 172: k = 132; break;
        case 173: k = 72; break;
        case 174: k = 6; break;
        case 175: k = 41; break;
        case 176: k = 81; break;
        case 177: k = 7; break;
        case 178: k = 240; break;
        case 179: k = 214; break;
        case 180: k = 130; break;
        case 181: k = 184; break;
        case 182: k = 202; break;
        case 183: k = 148; break;
        case 184: k = 64; break;
        case 185: k = 36; break;
        case 186: k = 186; break;
        case 187: k = 54; break;
        case 188: k = 79; break;
        case 189: k = 146; break;
        case 190: k = 254; break;
        case 191: k = 14; break;
        case 192: k = 190; break;
        case 193: k = 183; break;
        case 194: k = 100; break;
        case 195: k = 123; break;
        case 196: k = 239; break;
        case 197: k = 169; break;
        case 198: k = 44; break;
        case 199: k = 194; break;
        case 200: k = 11; break;
        case 201: k = 62; break;
        case 202: k = 21; break;
        case 203: k = 219; break;
        case 204: k = 220; break;
        case 205: k = 200; break;
        case 206: k = 237; break;
        case 207: k = 170; break;
        case 208: k = 251; break;
        case 209: k = 147; break;
        case 210: k = 226; break;
        case 211: k = 38; break;
        case 212: k = 42; break;
        case 213: k = 234; break;
        case 214: k = 25; break;
        case 215: k = 85; break;
        case 216: k = 114; break;
        case 217: k = 126; break;
        case 218: k = 185; break;
        case 219: k = 167; break;
        case 220: k = 171; break;
        case 221: k = 84; break;
        case 222: k = 69; break;
        case 223: k = 113; break;
        case 224: k = 192; break;
        case 225: k = 50; break;
        case 226: k = 242; break;
        case 227: k = 65; break;
        case 228: k = 232; break;
        case 229: k = 236; break;
        case 230: k = 59; break;
        case 231: k = 103; break;
        case 232: k = 45; break;
        case 233: k = 56; break;
        case 234: k = 86; break;
        case 235: k = 116; break;
        case 236: k = 75; break;
        case 237: k = 174; break;
        case 238: k = 150; break;
        case 239: k = 101; break;
        case 240: k = 57; break;
        case 241: k = 16; break;
        case 242: k = 168; break;
        case 243: k = 108; break;
        case 244: k = 2; break;
        case 245: k = 94; break;
        case 246: k = 82; break;
        case 247: k = 142; break;
        case 248: k = 31; break;
        case 249: k = 97; break;
        case 250: k = 23; break;
        case 251: k = 51; break;
        case 252: k = 5; break;
        case 253: k = 233; break;
        case 254: k = 176; break;
        default: k = 210; break;
      }
      // The two key bytes come from modKey1 ^ key1 minus k, wrapped into 0 to 255; for example,
      // low bits 0x1234 with k = 124 give 52 - 124 + 256 = 184 and 18 - 124 + 256 = 150.
      int modKey2 = modKey1 ^ key1;
      int lowKey = (modKey2 & 0xff) - k;
      if (lowKey < 0) {
        lowKey += 256;
      }
      int highKey = ((modKey2 & 0xffff) >>> 8) - k;
      if (highKey < 0) {
        highKey += 256;
      }
      // even and odd characters each use their own rolling key
      for (int i = 0; i < t.length; i++) {
        if (i % 2 == 0) {
          t[i] = (char) (t[i] ^ lowKey);
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ t[i]) & 0xff;
        } else {
          t[i] = (char) (t[i] ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ t[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot skip decoding.
      decodedStrings[extMod] = new String(t).intern();
    }
    return decodedStrings[extMod];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable leaves without a
    // checked-exception declaration. Callers write throw sneakyThrow(t) so the compiler sees that
    // control ends there, although this method never returns.
    throw (T) thrown;
  }
}
