/*
 * Assembles a descriptor from a title and at most one item, then passes it, the session data and a
 * mapping function to methods found by reflection on this instance. Text comes from a table that
 * the static initializer decodes and that a() then deciphers entry by entry when first asked. Most
 * calls go through c.a to pack arguments and through c.d or c.c to look up methods and static
 * fields by numeric id and key. Static helpers build a deferred runnable for a registered IDE
 * action, build a project data context, query or close the focused DialogWrapper, and fetch
 * runnables by id. Every method passes any Throwable to rethrow$, so checked exceptions leave as
 * unchecked throws.
 */
package com.intellij.ide.L.F.L;

import com.intellij.ide.DataManager;
import com.intellij.ide.L.F.F;
import com.intellij.ide.L.F.Pq;
import com.intellij.ide.L.Z;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import com.jetbrains.codeWithMe.model.c;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class PG extends R implements Px {
  /**
   * Logger for this class. It is assigned at the end of the static initializer, after both tables
   * are filled.
   */
  private static final Logger w;
  /**
   * Encoded strings filled by the static initializer. a() reads entries from here by index and
   * never writes to them.
   */
  private static final String[] a;
  /**
   * Cache with the same twelve slots as a. A slot stays null until a() first deciphers that entry,
   * and after that the interned result is returned directly.
   */
  private static final String[] c_2;

  // unpacks the encrypted string table; each chunk is prefixed by its length
  static {
    // Twelve slots, the same size as c_2. count is the next free slot and moves forward once per
    // chunk across both passes.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first chunk. Each later length is read from the character that follows the
    // previous chunk.
    char chunkLength = '\u001a';
    int seed = 17;
    boolean lastPart = false;
    // Starts at -1 because the loop increments offset before each substring. The first chunk
    // therefore begins at 0, and each later step skips the length character in front of its chunk.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position, so characters 0, 7, 14 and so on share
        // one mask. Each mask is combined with the pass seed before the XOR.
        switch (index % 7) {
        case 0:
          mask = 67;
          break;
        case 1:
          mask = 124;
          break;
        case 2:
          mask = 5;
          break;
        case 3:
          mask = 91;
          break;
        case 4:
          mask = 127;
          break;
        case 5:
          mask = 101;
          break;
        default:
          mask = 95;
          break;
        }
        // XOR undoes itself, so applying the same seed and mask sequence that produced a chunk
        // restores it.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves offset onto the length character after the chunk. If that is still inside the packed
      // text, the character becomes the next chunk length and the same pass continues.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The end of the first pass switches to a second packed string with its own first length and
      // seed. The lastPart flag makes the end of that second pass leave the loop.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u0015';
      offset = -1;
      seed = 107;
      lastPart = true;
    }
    // Both tables are assigned only after every chunk is decoded.
    a = decoded;
    c_2 = new String[12];
    w = Logger.getInstance(PG.class);
  }

  /**
   * Runs the setup in a fixed order. It obtains an optional runnable, builds the item list and the
   * title, and creates the descriptor. It then stores the descriptor and the session data through
   * one reflective method, calls a static method with channelResult, and registers a mapping
   * function. Any failure aborts construction through rethrow$.
   */
  PG(@NotNull Z sessionData, @NotNull Pq channelResult, long key) {
    // The first superclass argument is computed in a static helper because a super call cannot sit
    // inside a try block, and the field read can throw.
    super(superArgument(key), key ^ 0x6efb34a9f13bL);
    // Each sub-key is the constructor key XORed with its own constant, so one caller key drives
    // every lookup below.
    long runnableKey = key ^ 0x7edae8d02643L;
    long messageKey = key ^ 0x7ca38fbc041aL;
    long propertyKey = key ^ 0x3bc2193c54ebL;
    long mapperKey = key ^ 0x1d6ae1c448d0L;
    try {
      // The table index and the deciphering key are offsets from a shared base. a() combines them
      // with the low 32 bits of key.
      Object[] runnableArgs = c.a(a(768594480 + 25667, 768594480 + 32702, (int) key), runnableKey);
      Method runnableMethod = c.d(-424098749827246878L, key);
      Runnable runnable;
      // Unwrapping InvocationTargetException lets the callee's own exception reach the outer catch
      // instead of the reflection wrapper. Every reflective call in this file follows the same
      // pattern.
      try {
        runnable = (Runnable) runnableMethod.invoke(null, runnableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      PB item;
      // With a null runnable no item is made, and the descriptor gets an empty array rather than
      // null.
      if (runnable != null) {
        Object[] textArgs = c.a(messageKey >>> 16, (char) (messageKey << 48 >>> 48),
          a(768594480 + 25666, 768594480 + 23533, (int) key), new Object[0]);
        Method textMethod = c.d(-534198061679024714L, key);
        String text;
        try {
          text = (String) textMethod.invoke(null, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When the item's action runs, it first invokes a reflective static method and only then
        // runs the captured runnable. Any Throwable from either step is rethrown unchecked.
        item = new PB(text, p -> {
          try {
            // This key is a literal, not one derived from the constructor's key.
            long callKey = 67672800536507L;
            Object[] callArgs = c.a(callKey ^ 0x79c464b763a3L);
            Method callMethod = c.d(-6608429622540372317L, callKey);
            try {
              callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            runnable.run();
          } catch (Throwable t) {
            throw rethrow$(t);
          }
        });
      } else {
        item = null;
      }
      PB[] items;
      if (item != null) {
        items = new PB[] { item };
      } else {
        items = new PB[0];
      }
      // Uses the same message method and messageKey as the item text and differs only in the table
      // entry passed.
      Object[] titleArgs = c.a(messageKey >>> 16, (char) (messageKey << 48 >>> 48),
        a(768594480 + 25665, 768594480 + (char) -29130, (int) key), new Object[0]);
      Method titleMethod = c.d(-534198061679024714L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The false flag and the item array, holding zero or one element, go straight to D.
      D descriptor = new D(title, false, items);
      // The descriptor and the session data are stored through the same instance method with the
      // same propertyKey. The static field value read first is the only difference between the two
      // calls.
      Object[] descriptorArgs = c.a(c.c(-323574271693213913L, key).get(null), propertyKey, descriptor);
      Method descriptorMethod = c.d(-305576246854223028L, key);
      try {
        descriptorMethod.invoke(this, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This field value is read again below as the mapper's target, so the session data and the
      // mapping share it.
      Object[] sessionArgs = c.a(c.c(-320935140494961699L, key).get(null), propertyKey, sessionData);
      Method sessionMethod = c.d(-305576246854223028L, key);
      try {
        sessionMethod.invoke(this, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both field references are read before the static call with channelResult, so that call
      // cannot change which references the mapper receives.
      Object source = c.c(-330028186350967242L, key).get(null);
      Object target = c.c(-320935140494961699L, key).get(null);
      Object[] resultArgs = c.a(channelResult);
      Method resultMethod = c.d(-328004523369713439L, key);
      try {
        resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // mapperKey is split into its high bits and a char holding its low 16 bits. For example,
      // 0x123456789ABC gives 0x12345678 and 0x9ABC. The function hands each Z to channelResult.L.
      Object[] mapperArgs = c.a(source, target, mapperKey >>> 16, (char) (mapperKey << 48 >>> 48),
        (Function<Z, String>) value -> channelResult.L(value));
      Method mapperMethod = c.d(-332811901536302119L, key);
      try {
        mapperMethod.invoke(this, mapperArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrows any Throwable, including the unwrapped reflective ones, without wrapping it.
      throw rethrow$(t);
    }
  }

  // the superclass argument is read reflectively, which may throw checked exceptions
  private static com.intellij.ide.L.F.l superArgument(long key) {
    // Reads a static field found by id and key and casts it to the superclass argument type. A
    // field of another type fails here with ClassCastException.
    try {
      return (com.intellij.ide.L.F.l) c.c(-327078654772345044L, key).get(null);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Returns the boolean from a reflective instance method called on the focused dialog. It returns
   * null when the array from f.P() is non-null and the focused DialogWrapper is not an F.
   */
  @Nullable
  private static Boolean P_3(long key) {
    try {
      long callKey = key ^ 0x57100c79c47fL;
      int[] flags = f.P();
      DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
      // This test also covers the case of no focused dialog, since instanceof is false for null.
      if (flags != null && !(wrapper instanceof F)) {
        return null;
      }
      F dialog = (F) wrapper;
      Object[] args = c.a(callKey);
      Method method = c.d(-4934386205455714364L, key);
      boolean result;
      try {
        result = (Boolean) method.invoke(dialog, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Calls a reflective static check and, unless it returns FALSE, closes the dialog that currently
   * has focus.
   */
  private static void P_4(long key) {
    try {
      long callKey = key ^ 0x6537684b7c72L;
      int[] flags = f.P();
      Boolean expected = Boolean.FALSE;
      Object[] args = c.a(callKey);
      Method method = c.d(-4037604790702863672L, key);
      Boolean result;
      try {
        result = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calling equals on the FALSE constant keeps a null result from throwing. Null and TRUE both
      // go on to close the dialog.
      if (expected.equals(result)) {
        return;
      }
      DialogWrapper wrapper = DialogWrapper.findInstanceFromFocus();
      if (flags != null && wrapper == null) {
        return;
      }
      // Exit code 0 is DialogWrapper's OK exit code, and true marks the close as OK.
      wrapper.close(0, true);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Fetches a runnable for id through a reflective static call. Any Exception, including one
   * thrown inside the callee, is logged through a Logger read from a static field, and the method
   * returns null. Errors still pass to rethrow$.
   */
  @Nullable
  private static Runnable L(@NotNull String id, long key) {
    try {
      long callKey = key ^ 0x516c0e15cae3L;
      try {
        Object[] args = c.a(callKey, id);
        Method method = c.d(-2575538184147960498L, key);
        try {
          return (Runnable) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        ((Logger) c.c(-2575627882244560612L, key).get(null)).error(e);
        return null;
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Builds a deferred runnable that performs the action registered under actionId with an event
   * prepared now. It returns null as soon as any check below fails, and several checks apply only
   * when key is positive.
   */
  @Nullable
  private static Runnable P(@NotNull long key, @NotNull String actionId) {
    try {
      long clientCheckKey = key ^ 0x3a92752aad38L;
      long contextKey = key ^ 0x6d9a30dde1d8L;
      int[] flags = f.P();
      // Without an application, the action manager and data context used below cannot be reached.
      if (key > 0L && ApplicationManager.getApplication() == null) {
        return null;
      }
      // On the JetBrains Client platform the method returns null on every path, with or without
      // the reflective check.
      boolean skip = PlatformUtils.isJetBrainsClient();
      if (key > 0L && flags != null) {
        if (skip) {
          return null;
        }
        Boolean expected = Boolean.FALSE;
        Object[] args = c.a(clientCheckKey);
        Method method = c.d(1638699420689914754L, key);
        Boolean result;
        try {
          result = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A FALSE result skips the action, while TRUE or null lets it go on.
        skip = expected.equals(result);
      }
      if (skip) {
        return null;
      }
      // getAction returns null for an unregistered id. With a positive key, that ends the method
      // before any context is built.
      AnAction action = ActionManager.getInstance().getAction(actionId);
      Object contextSource = action;
      // With a positive key, the data context comes from a reflective static call that receives
      // contextKey split into its high bits and its low 16 bits.
      if (key > 0L) {
        if (action == null) {
          return null;
        }
        Object[] args = c.a(contextKey >>> 16, (char) (contextKey << 48 >>> 48));
        Method method = c.d(1630968023769333111L, key);
        try {
          contextSource = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext dataContext = (DataContext) contextSource;
      if (dataContext == null) {
        return null;
      }
      // The place string comes from the table. No presentation and no input event are passed.
      AnActionEvent event = AnActionEvent.createEvent(action, dataContext, null,
        a(-887737110 - 23066, -887737110 - 15444, (int) key), ActionUiKind.NONE, null);
      // The enabled-and-visible check runs when key is not positive or f.P() gave a non-null
      // array. updateAction refreshes the presentation first only when key is positive. In every
      // other case the runnable is returned without a check.
      if (key <= 0L || flags != null) {
        if (key > 0L) {
          ActionUtil.updateAction(action, event);
        }
        if (!event.getPresentation().isEnabledAndVisible()) {
          return null;
        }
      }
      // The event is built now and reused when the runnable runs, so the action sees the data
      // context taken at this call, not one taken at run time.
      return () -> ActionUtil.performAction(action, event);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Builds a project data context from the most recently focused window. When f.P() gives a
   * non-null array, it falls back to the first open project and returns null if there is none or
   * the chosen project is disposed.
   */
  @Nullable
  private static DataContext P(long keyHigh, char keyLow) {
    try {
      // Rebuilds the long from its two halves: keyHigh shifted left 16 bits, ORed with the char in
      // the low 16 bits. For example, 0x12345678 and 0x9ABC give back 0x123456789ABC.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      int[] flags = f.P();
      Project project = null;
      Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
      if (flags == null) {
        project = (Project) (Object) window;
      } else if (window != null) {
        // The project is read from the data context of the focused window.
        project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
      }
      if (flags != null) {
        // fall back to the first open project when the focused window has none
        if (project == null) {
          // An empty array of open projects means no context can be built. Otherwise the first
          // entry is used.
          Project[] projects = ProjectManager.getInstance().getOpenProjects();
          if (projects.length == 0) {
            return null;
          }
          project = projects[0];
        }
        // A disposed project is not passed to a new data context.
        if (project.isDisposed()) {
          return null;
        }
      }
      // Wraps the project in a simple data context that answers the project key.
      return SimpleDataContext.getProjectContext(project);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  // decrypts an entry of the string table on first use and caches it
  private static String a(int encodedIndex, int encodedKey, int callerKey) {
    // Only the low 16 bits of the mix select the slot. The result must fall inside the
    // twelve-entry tables, so each encodedIndex only works with the caller key it was built for.
    int index = (encodedIndex ^ callerKey ^ 0xffffcf81) & 0xffff;
    // An entry is deciphered once. Later calls for the same slot return the cached string even if
    // they pass a different encodedKey.
    if (c_2[index] == null) {
      char[] chars = a[index].toCharArray();
      int shift;
      // The shift is chosen by the low byte of the entry's first character, so each entry carries
      // the selector for its own key adjustment.
      switch (chars[0] & 0xff) {
      case 0: shift = 48; break;
      case 1: shift = 32; break;
      case 2: shift = 118; break;
      case 3: shift = 103; break;
      case 4: shift = 102; break;
      case 5: shift = 16; break;
      case 6: shift = 62; break;
      case 7: shift = 151; break;
      case 8: shift = 47; break;
      case 9: shift = 133; break;
      case 10: shift = 141; break;
      case 11: shift = 110; break;
      case 12: shift = 188; break;
      case 13: shift = 100; break;
      case 14: shift = 210; break;
      case 15: shift = 59; break;
      case 16: shift = 228; break;
      case 17: shift = 245; break;
      case 18: shift = 10; break;
      case 19: shift = 52; break;
      case 20: shift = 189; break;
      case 21: shift = 50; break;
      case 22: shift = 8; break;
      case 23: shift = 29; break;
      case 24: shift = 23; break;
      case 25: shift = 38; break;
      case 26: shift = 222; break;
      case 27: shift = 168; break;
      case 28: shift = 184; break;
      case 29: shift = 242; break;
      case 30: shift = 248; break;
      case 31: shift = 197; break;
      case 32: shift = 213; break;
      case 33: shift = 211; break;
      case 34: shift = 120; break;
      case 35: shift = 60; break;
      case 36: shift = 194; break;
      case 37: shift = 226; break;
      case 38: shift = 193; break;
      case 39: shift = 234; break;
      case 40: shift = 106; break;
      case 41: shift = 31; break;
      case 42: shift = 227; break;
      case 43: shift = 92; break;
      case 44: shift = 86; break;
      case 45: shift = 195; break;
      case 46: shift = 11; break;
      case 47: shift = 77; break;
      case 48: shift = 181; break;
      case 49: shift = 53; break;
      case 50: shift = 116; break;
      case 51: shift = 22; break;
      case 52: shift = 231; break;
      case 53: shift = 200; break;
      case 54: shift = 187; break;
      case 55: shift = 12; break;
      case 56: shift = 136; break;
      case 57: shift = 143; break;
      case 58: shift = 217; break;
      case 59: shift = 233; break;
      case 60: shift = 82; break;
      case 61: shift = 107; break;
      case 62: shift = 17; break;
      case 63: shift = 225; break;
      case 64: shift = 63; break;
      case 65: shift = 9; break;
      case 66: shift = 73; break;
      case 67: shift = 247; break;
      case 68: shift = 161; break;
      case 69: shift = 15; break;
      case 70: shift = 19; break;
      case 71: shift = 209; break;
      case 72: shift = 198; break;
      case 73: shift = 24; break;
      case 74: shift = 158; break;
      case 75: shift = 237; break;
      case 76: shift = 44; break;
      case 77: shift = 67; break;
      case 78: shift = 169; break;
      case 79: shift = 201; break;
      case 80: shift = 179; break;
      case 81: shift = 254; break;
      case 82: shift = 153; break;
      case 83: shift = 243; break;
      case 84: shift = 27; break;
      case 85: shift = 203; break;
      case 86: shift = 162; break;
      case 87: shift = 93; break;
      case 88: shift = 89; break;
      case 89: shift = 79; break;
      case 90: shift = 109; break;
      case 91: shift = 119; break;
      case 92: shift = 164; break;
      case 93: shift = 182; break;
      case 94: shift = 132; break;
      case 95: shift = 160; break;
      case 96: shift = 214; break;
      case 97: shift = 208; break;
      case 98: shift = 80; break;
      case 99: shift = 157; break;
      case 100: shift = 176; break;
      case 101: shift = 244; break;
      case 102: shift = 172; break;
      case 103: shift = 28; break;
      case 104: shift = 150; break;
      case 105: shift = 126; break;
      case 106: shift = 104; break;
      case 107: shift = 171; break;
      case 108: shift = 249; break;
      case 109: shift = 149; break;
      case 110: shift = 3; break;
      case 111: shift = 37; break;
      case 112: shift = 36; break;
      case 113: shift = 202; break;
      case 114: shift = 240; break;
      case 115: shift = 207; break;
      case 116: shift = 138; break;
      case 117: shift = 112; break;
      case 118: shift = 238; break;
      case 119: shift = 147; break;
      case 120: shift = 98; break;
      case 121: shift = 216; break;
      case 122: shift = 108; break;
      case 123: shift = 144; break;
      case 124: shift = 123; break;
      case 125: shift = 220; break;
      case 126: shift = 221; break;
      case 127: shift = 139; break;
      case 128: shift = 137; break;
      case 129: shift = 230; break;
      case 130: shift = 90; break;
      case 131: shift = 152; break;
      case 132: shift = 131; break;
      case 133: shift = 49; break;
      case 134: shift = 41; break;
      case 135: shift = 68; break;
      case 136: shift = 74; break;
      case 137: shift = 0; break;
      case 138: shift = 129; break;
      case 139: shift = 215; break;
      case 140: shift = 199; break;
      case 141: shift = 75; break;
      case 142: shift = 40; break;
      case 143: shift = 2; break;
      case 144: shift = 232; break;
      case 145: shift = 111; break;
      case 146: shift = 191; break;
      case 147: shift = 154; break;
      case 148: shift = 33; break;
      case 149: shift = 125; break;
      case 150: shift = 173; break;
      case 151: shift = 124; break;
      case 152: shift = 180; break;
      case 153: shift = 26; break;
      case 154: shift = 43; break;
      case 155: shift = 78; break;
      case 156: shift = 4; break;
      case 157: shift = 51; break;
      case 158: shift = 192; break;
      case 159: shift = 65; break;
      case 160: shift = 76; break;
      case 161: shift = 20; break;
      case 162: shift = 252; break;
      case 163: shift = 142; break;
      case 164: shift = 159; break;
      case 165: shift = 7; break;
      case 166: shift = 94; break;
      case 167: shift = 235; break;
      case 168: shift = 236; break;
      case 169: shift = 145; break;
      case 170: shift = 253; break;
      case 171: shift = 83; break;
      case 172: shift = 163; break;
      case 173: shift = 134; break;
      case 174: shift = 13; break;
      case 175: shift = 72; break;
      case 176: shift = 105; break;
      case 177: shift = 166; break;
      case 178: shift = 39; break;
      case 179: shift = 185; break;
      case 180: shift = 255; break;
      case 181: shift = 127; break;
      case 182: shift = 58; break;
      case 183: shift = 223; break;
      case 184: shift = 146; break;
      case 185: shift = 246; break;
      case 186: shift = 251; break;
      case 187: shift = 14; break;
      case 188: shift = 155; break;
      case 189: shift = 88; break;
      case 190: shift = 85; break;
      case 191: shift = 218; break;
      case 192: shift = 61; break;
      case 193: shift = 101; break;
      case 194: shift = 178; break;
      case 195: shift = 241; break;
      case 196: shift = 97; break;
      case 197: shift = 115; break;
      case 198: shift = 45; break;
      case 199: shift = 177; break;
      case 200: shift = 196; break;
      case 201: shift = 113; break;
      case 202: shift = 5; break;
      case 203: shift = 186; break;
      case 204: shift = 81; break;
      case 205: shift = 121; break;
      case 206: shift = 165; break;
      case 207: shift = 35; break;
      case 208: shift = 170; break;
      case 209: shift = 46; break;
      case 210: shift = 69; break;
      case 211: shift = 70; break;
      case 212: shift = 122; break;
      case 213: shift = 42; break;
      case 214: shift = 229; break;
      case 215: shift = 239; break;
      case 216: shift = 206; break;
      case 217: shift = 117; break;
      case 218: shift = 84; break;
      case 219: shift = 175; break;
      case 220: shift = 250; break;
      case 221: shift = 57; break;
      case 222: shift = 34; break;
      case 223: shift = 114; break;
      case 224: shift = 128; break;
      case 225: shift = 148; break;
      case 226: shift = 219; break;
      case 227: shift = 66; break;
      case 228: shift = 140; break;
      case 229: shift = 190; break;
      case 230: shift = 91; break;
      case 231: shift = 183; break;
      case 232: shift = 156; break;
      case 233: shift = 55; break;
      case 234: shift = 99; break;
      case 235: shift = 212; break;
      case 236: shift = 174; break;
      case 237: shift = 96; break;
      case 238: shift = 1; break;
      case 239: shift = 95; break;
      case 240: shift = 135; break;
      case 241: shift = 130; break;
      case 242: shift = 54; break;
      case 243: shift = 21; break;
      case 244: shift = 71; break;
      case 245: shift = 205; break;
      case 246: shift = 204; break;
      case 247: shift = 56; break;
      case 248: shift = 18; break;
      case 249: shift = 224; break;
      case 250: shift = 25; break;
      case 251: shift = 30; break;
      case 252: shift = 6; break;
      case 253: shift = 64; break;
      case 254: shift = 87; break;
      default: shift = 167; break;
      }
      int mixed = encodedKey ^ callerKey;
      // Subtracting the shift and adding 256 when the result is negative keeps the key between 0
      // and 255. For example, a low byte of 0x10 with a shift of 48 gives -32, which becomes 224.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The key for odd positions is derived the same way from bits 8 to 15 of the mix.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. The key at each position depends only
      // on the earlier positions of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After the XOR, the key is rotated right by 3 within 8 bits and mixed with the
          // deciphered character. One wrong character therefore changes every later character of
          // that parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes repeated lookups return the same String instance.
      c_2[index] = new String(chars).intern();
    }
    return c_2[index];
  }

  /**
   * The cast to the type parameter is unchecked and erased, so the Throwable is thrown unchanged
   * without being declared. The method never returns; callers write throw rethrow$(t) so the
   * compiler treats that path as ended.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
