/*
 * Extends ConsentRecord with operations that are mostly carried out by looking up a field or
 * method by numeric id through ReflectionHelper, invoking it, and unwrapping
 * InvocationTargetException so the real cause comes out. Many methods XOR their long argument with
 * a per-method constant and split the result into the bits above 16 and a 16-bit char. Receiving
 * code such as isSet and notifyChanged rebuilds the value with a shift and an OR. The longer
 * methods read ControlFlags.current() first, and whether it is null, together with the sign of the
 * key, picks their branches. Text comes from a table unpacked once in the static initializer and
 * decoded on demand, with caching, by decode().
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialog.LicenseComponent;
import com.intellij.ide.releaseinfo.Listener;
import com.intellij.ide.releaseinfo.RemoteFailure;
import com.intellij.ide.license.releaseinfo.RemoteHolder;
import com.intellij.ide.license.releaseinfo.RemoteResult;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteComponentStub extends ConsentRecord {
  /**
   * Holds the peer passed to the constructor. A null peer sends the constructor into fail(0),
   * which throws on every path, so a constructed instance never has null here.
   */
  @NotNull
  private final RemoteHolder<LicenseComponent> target;
  /**
   * Copied from the constructor's sign argument; being final, it keeps that value for the life of
   * the instance.
   */
  private final boolean readOnly;
  @Nullable
  private final String name;

  private boolean disposed;
  private Future<?> pending;

  /**
   * Filled by the static initializer; decode() picks an entry by slot and turns it into text.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same 18 slots as encodedStrings. A null slot means decode() has not yet
   * produced that entry, so on a single thread each slot is decoded at most once.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; entries are decoded lazily by decode()
  static {
    // There is room for 18 entries, and count keeps rising across both passes, so the packed data
    // may hold at most 18 chunks in total.
    String[] table = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Length of the first chunk. After each chunk, the character right after it gives the next
    // chunk's length, so the data is a run of length-prefixed chunks.
    char chunkLength = '$';
    // Starts at -1 because the loop increments offset before cutting each chunk, which makes the
    // first chunk begin at index 0 after its length character.
    int offset = -1;
    outer:
    while (true) {
      // The first pass mixes characters with mask 39; the second pass, set up after the switch
      // below, uses 44.
      int mask = 39;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // -1 marks the first pass and 0 the second. The switch on currentStage uses it to decide
      // whether running out of data ends unpacking or starts the second run.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageAlias = stage;
        char[] chunkChars = chunk.toCharArray();
        int charCount = chunkChars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chunkChars;
        int currentMask = mask;
        int checkEnd;
        // For a non-empty chunk, both settings lead to the same per-character loop. checkEnd only
        // decides whether the end test or the first decoding step runs first.
        if (charCount <= 1) {
          checkEnd = 0;
        }
        else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = currentMask;
            limit = limitCopy;
            // The chunk is finished once position reaches its length. Its rewritten characters are
            // interned and stored as the next table entry.
            if (limitCopy <= position) {
              String text = new String(buffer).intern();
              int limitAfter = limit;
              // Stage 0 is the second pass: when its data runs out, the tables are published and
              // the initializer ends. Any other stage is the first pass, whose end loads the
              // second packed run instead.
              switch (currentStage) {
                case 0:
                  table[count++] = text;
                  // Moves past the chunk. If data remains, the character at the new offset is the
                  // next chunk's length.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Publishes the filled table and an empty cache of the same size. This is the
                  // only normal exit from the loop.
                  encodedStrings = table;
                  decodedStrings = new String[18];
                  break outer;
                default:
                  table[count++] = text;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // Replaces the first run with the second, which has its own first length.
                  // Entries from the second run go after the first run's entries in the same
                  // table.
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0011';
                  offset = -1;
                  break;
              }
              // Reached after each second-pass chunk and once when the runs switch. It keeps the
              // second pass on mask 44 and stage 0, while first-pass chunks loop back through
              // outer with mask 39. offset++ steps past the length character just read.
              mask = 44;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int keyMask = currentMask;
          char[] dest = buffer;
          int index = position;
          while (true) {
            char[] out = dest;
            int outIndex = index;
            int xorMask = keyMask;
            char ch = dest[index];
            int salt;
            // The salt repeats with period 7 over position. For example, position 8 gives 8 % 7 =
            // 1 and salt 51, so that character is XORed with mask ^ 51.
            switch (position % 7) {
              case 0:
                salt = 65;
                break;
              case 1:
                salt = 51;
                break;
              case 2:
                salt = 44;
                break;
              case 3:
                salt = 6;
                break;
              case 4:
                salt = 16;
                break;
              case 5:
                salt = 5;
                break;
              default:
                salt = 1;
                break;
            }
            // Rewrites the character in place in the chunk's own array, which becomes the stored
            // string once the chunk ends.
            out[outIndex] = (char) (ch ^ (xorMask ^ salt));
            position++;
            // Both masks, 39 and 44, are nonzero, so after each character control always returns
            // to the end test.
            if (currentMask != 0) {
              checkEnd = 1;
              break;
            }
            keyMask = currentMask;
            dest = buffer;
            index = currentMask;
          }
        }
      }
    }
  }

  public RemoteComponentStub(Host target, @NotNull RemoteHolder peer,
                             long pid, @Nullable boolean sign, @Nullable String moduleName) {
    // The superclass constructor runs before the null check, because Java requires it first. So a
    // null peer fails only after ConsentRecord has been built.
    super(target);

    // fail(0) throws on every path, so no field of this class is assigned when peer is null.
    if (peer == null) {
      fail(0);
    }

    this.target = peer;
    this.readOnly = sign;
    this.name = moduleName;
  }

  @Nullable
  public String readString(long pid) {
    try {
      // The XOR turns pid into the single argument passed to the looked-up method. The unmodified
      // pid is used for both the field and the method lookups.
      long key = pid ^ 0x5d2911db3496L;
      Object holder = ReflectionHelper.field(-2303435759723836667L, pid).get(this);
      Object[] args = ReflectionHelper.args(key);
      Method method = ReflectionHelper.method(-2286961289813999559L, pid);
      try {
        // The holder is read from a field of this, and the String the method returns is passed
        // back as is, null included.
        return (String) method.invoke(holder, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the method's own exception. The outer
        // catch then passes it to rethrow() unchanged.
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void checkCompleted(@NotNull Listener peer, long pid) {
    try {
      // key is split into its upper bits (key >>> 16) and its low 16 bits as a char. For example,
      // 0x12345678ABCD gives 0x12345678 and 0xABCD, and notifyChanged rebuilds 0x12345678ABCD from
      // them with pid << 16 | dataLen.
      long key = pid ^ 0x148187afaca1L;
      long keyHigh = key >>> 16;
      int keyLow = (int) (key << 48 >>> 48);
      try {
        // A null peer, despite the annotation, is reported with code 1 through a static method
        // resolved by id. Execution goes on only if that call returns normally.
        if (peer == null) {
          Object[] args = ReflectionHelper.args(1);
          Method method = ReflectionHelper.method(-3125352375746346586L, pid);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException caught) {
        // passThrough returns its argument, so this rethrows the caught exception with its type
        // unchanged.
        throw passThrough(caught);
      }
      // The arguments (long, char, Listener, false) have the shape of notifyChanged's parameters,
      // with onUiThread false. refresh builds the same shape with true.
      Object[] args = ReflectionHelper.args(keyHigh, (char) keyLow, peer, false);
      Method method = ReflectionHelper.method(-3125066345196064455L, pid);
      try {
        method.invoke(this, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Tells a listener and two collections about a change. With guard null, it first asks the
   * listener a boolean question, and only a false answer makes every ValueObserver receive a
   * value. Every Subscriber is then called with the listener, and the listener is asked again. A
   * false second answer sets a boolean field on this and calls every Subscriber once more, passing
   * onUiThread.
   */
  private void notifyChanged(@NotNull long pid, char dataLen, @NotNull Listener peer, boolean onUiThread) {
    try {
      // Rebuilds the caller's full key from its two halves; dataLen adds only its 16 bits. For
      // example, pid 0x12345678 and dataLen 0xABCD give 0x12345678ABCD.
      long key = pid << 16 | (long) dataLen << 48 >>> 48;
      // flagKey is the argument for both boolean queries on the listener, while key drives the
      // lookups.
      long flagKey = key ^ 0x32602c14f45cL;
      // guard steers many branches below. The comments on those branches describe the case where
      // it is null.
      int[] guard = ControlFlags.current();
      Listener current;
      resolved:
      {
        checked:
        {
          IllegalArgumentException error;
          try {
            current = peer;
            if (guard != null) {
              break resolved;
            }
            // A non-null listener skips the report. A null one is reported with code 2 through a
            // static method, and if that call returns, current stays null.
            if (current != null) {
              break checked;
            }
          }
          catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            }
            catch (IllegalArgumentException rethrown) {
              error = rethrown;
              throw passThrough(error);
            }
          }
          try {
            Object[] args = ReflectionHelper.args(2);
            Method method = ReflectionHelper.method(8647351171647335687L, key);
            try {
              method.invoke(null, args);
              break checked;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw passThrough(error);
        }
        current = peer;
      }
      Object result;
      dispatched:
      {
        marked:
        {
          boolean accepted;
          evaluated:
          {
            notified:
            {
              IllegalArgumentException error;
              try {
                Object[] args = ReflectionHelper.args(flagKey);
                Method method = ReflectionHelper.method(9113245590477931086L, key);
                Listener receiver = current;
                try {
                  // This boolean query on the listener decides whether the observers are told. The
                  // same method id, key and flagKey are used for the second query below.
                  accepted = (Boolean) method.invoke(receiver, args);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (guard != null) {
                  break evaluated;
                }
                // A true first answer skips the observer loop but still reaches the subscriber
                // loop after notified.
                if (accepted) {
                  break notified;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw passThrough(caught);
                }
                catch (IllegalArgumentException rethrown) {
                  error = rethrown;
                  throw passThrough(error);
                }
              }
              try {
                ((Collection) ReflectionHelper.field(9178612068291461097L, key).get(this)).forEach((Consumer<ValueObserver>) observer -> {
                  try {
                    long seed = 40262930393500L;
                    long derived = seed ^ 0x60557865db4eL;
                    Object holder = ReflectionHelper.field(-1300928373209553540L, seed).get(this);
                    Object[] holderArgs = ReflectionHelper.args(derived);
                    Method getter = ReflectionHelper.method(-1453607283337705007L, seed);
                    Object value;
                    try {
                      value = getter.invoke(holder, holderArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] valueArgs = ReflectionHelper.args(value);
                    Method callback = ReflectionHelper.method(-1545836003084992480L, seed);
                    try {
                      callback.invoke(observer, valueArgs);
                      return;
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                });
                break notified;
              }
              catch (IllegalArgumentException caught) {
                error = caught;
              }
              throw passThrough(error);
            }
            try {
              ((Collection) ReflectionHelper.field(9178364601811331088L, key).get(this)).forEach((Consumer<Subscriber>) subscriber -> {
                try {
                  long seed = 12904443238003L;
                  Object[] subscriberArgs = ReflectionHelper.args(peer, seed ^ 0x2fa485311793L);
                  Method callback = ReflectionHelper.method(5916869126584883508L, seed);
                  try {
                    callback.invoke(subscriber, subscriberArgs);
                    return;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
              result = guard;
              if (dataLen <= '\0') {
                break dispatched;
              }
              if (result != null) {
                break marked;
              }
              // Second query on peer, with the same method and flagKey as the first. Its answer,
              // not the first one, decides whether the method returns early.
              Object[] args = ReflectionHelper.args(flagKey);
              Method method = ReflectionHelper.method(9113245590477931086L, key);
              try {
                accepted = (Boolean) method.invoke(peer, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (IllegalArgumentException caught) {
              throw passThrough(caught);
            }
          }
          try {
            // A true second answer ends the method without a second round of subscriber calls.
            if (accepted) {
              return;
            }
            // Records on this instance that the second query answered false, before the
            // subscribers are called again.
            ReflectionHelper.field(8647124133136845838L, key).setBoolean(this, true);
          }
          catch (IllegalArgumentException caught) {
            throw passThrough(caught);
          }
        }
        // Reads the collection with the same id and key as the earlier subscriber loop, so each
        // subscriber is reached a second time.
        result = ReflectionHelper.field(9178364601811331088L, key).get(this);
      }
      ((Collection) result).forEach((Consumer<Subscriber>) subscriber -> {
        try {
          long seed = 42477164893586L;
          Object[] subscriberArgs = ReflectionHelper.args(seed ^ 0x12c809615945L, onUiThread);
          Method callback = ReflectionHelper.method(1296376389052821270L, seed);
          try {
            callback.invoke(subscriber, subscriberArgs);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      // Every failure, including unwrapped targets, leaves through rethrow() without being
      // wrapped.
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Nls
  public String getDisplayText(long flags) {
    try {
      // textKey feeds the text query. checkKey is split into high bits and a 16-bit char for the
      // later check, whose (long, char) arguments have the shape of isSet's parameters.
      long textKey = flags ^ 0x26316bae2906L;
      long checkKey = flags ^ 0x293f858293dcL;
      long checkHigh = checkKey >>> 16;
      int checkLow = (int) (checkKey << 48 >>> 48);
      int[] guard = ControlFlags.current();
      Object[] args = ReflectionHelper.args(textKey);
      Method method = ReflectionHelper.method(-3959677883072967457L, flags);
      String text;
      int[] guardCopy;
      try {
        // The first text comes from a method on this and may be null. Null and non-null text take
        // different branches below.
        text = (String) method.invoke(this, args);
        guardCopy = guard;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message;
      composed:
      {
        IllegalArgumentException error;
        alternate:
        {
          IllegalArgumentException failure;
          IllegalArgumentException nested;
          failed:
          {
            String key;
            int[] guardState;
            fallback:
            {
              fieldRead:
              {
                IllegalArgumentException inner;
                try {
                  key = text;
                  guardState = guardCopy;
                  // Non-positive flags skip the text test and carry text itself forward as the key
                  // for the next step.
                  if (flags <= 0L) {
                    break fallback;
                  }
                  if (guardState != null) {
                    break fieldRead;
                  }
                  // With positive flags and non-null text, control goes straight to the alternate
                  // messages, which take text as their only argument.
                  if (key != null) {
                    break alternate;
                  }
                }
                catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  }
                  catch (IllegalArgumentException rethrown) {
                    inner = rethrown;
                    throw passThrough(inner);
                  }
                }
                try {
                  // Positive flags with null text fall back to a string field of this as the key.
                  key = (String) ReflectionHelper.field(-3959579650386219579L, flags).get(this);
                  break fieldRead;
                }
                catch (IllegalArgumentException caught) {
                  inner = caught;
                }
                throw passThrough(inner);
              }
              try {
                guardState = guardCopy;
              }
              catch (IllegalArgumentException caught) {
                failure = caught;
                break failed;
              }
            }
            String resolvedText;
            bundled:
            {
              keyed:
              {
                missing:
                {
                  try {
                    if (guardState != null) {
                      break keyed;
                    }
                    // A null key is replaced by a decoded bundle key and resolved with
                    // IdeBundle.message. A non-null key instead makes resolvedText the field's own
                    // value, read again without going through the bundle.
                    if (key == null) {
                      break missing;
                    }
                  }
                  catch (IllegalArgumentException caught) {
                    failure = caught;
                    break failed;
                  }
                  try {
                    resolvedText = (String) ReflectionHelper.field(-3959579650386219579L, flags).get(this);
                    break bundled;
                  }
                  catch (IllegalArgumentException caught) {
                    nested = caught;
                    throw passThrough(nested);
                  }
                }
                key = decode(686413590 + 17708, -686413590 - 23728, (int) flags);
              }
              resolvedText = IdeBundle.message(key, new Object[0]);
            }
            String siteText = resolvedText;
            // The composed message takes the resolved text and two decoded strings as its three
            // arguments.
            message = IdeBundle.message(decode(686413590 + 17709, -686413590 + -(char) -30392, (int) flags),
              new Object[]{siteText, decode(686413590 + 17706, 686413590 + 15221, (int) flags),
                decode(686413590 + 17707, -686413590 - 18848, (int) flags)});
            try {
              // This leaves for alternate only when guard is non-null. With guard null, the
              // alternate messages are reached only through the earlier non-null-text branch.
              if (flags > 0L && guardCopy != null) {
                break alternate;
              }
              break composed;
            }
            catch (IllegalArgumentException caught) {
              error = caught;
              throw passThrough(error);
            }
          }
          try {
            throw passThrough(failure);
          }
          catch (IllegalArgumentException caught) {
            nested = caught;
          }
          throw passThrough(nested);
        }
        alternateText:
        {
          try {
            Object[] checkArgs = ReflectionHelper.args(checkHigh, (char) checkLow);
            Method check = ReflectionHelper.method(-3959515436826109521L, flags);
            boolean matches;
            try {
              // The check's answer picks between two alternate bundle keys, both filled with the
              // original text.
              matches = (Boolean) check.invoke(this, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!matches) {
              break alternateText;
            }
          }
          catch (IllegalArgumentException caught) {
            error = caught;
            throw passThrough(error);
          }
          message = IdeBundle.message(decode(686413590 + 17712, -686413590 - 24653, (int) flags), new Object[]{text});
          // After a match, the first alternate message is kept when flags is negative or guard is
          // null. Otherwise control falls through and the second message overwrites it.
          if (flags < 0L || guardCopy == null) {
            break composed;
          }
        }
        message = IdeBundle.message(decode(686413590 + 17713, -686413590 + -(char) -31936, (int) flags), new Object[]{text});
      }
      try {
        String finalText = message;
        // A null message with non-negative flags is reported with code 3 through a static method.
        // If that call returns, null is still returned.
        if (flags >= 0L && finalText == null) {
          Object[] failArgs = ReflectionHelper.args(3);
          Method failMethod = ReflectionHelper.method(-3958998769770537976L, flags);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return finalText;
      }
      catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean readFlag(long pid) {
    try {
      // Follows readString's pattern, but the derived key is split into high bits and a 16-bit
      // char. A null Boolean from the call would throw NullPointerException on unboxing, and
      // rethrow passes that on.
      long key = pid ^ 0xef1a425eb92L;
      long keyHigh = key >>> 16;
      int keyLow = (int) (key << 48 >>> 48);
      Object holder = ReflectionHelper.field(6867572995890951235L, pid).get(this);
      Object[] args = ReflectionHelper.args(keyHigh, (char) keyLow);
      Method method = ReflectionHelper.method(6342601983951235188L, pid);
      try {
        return (Boolean) method.invoke(holder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void assign(@NotNull String sessors, long pid) {
    try {
      // valueKey goes with the string to the holder call. applyKey and failureKey are each split
      // into high bits and a char, and reportKey accompanies the final report.
      long valueKey = pid ^ 0x2902a0b8bbacL;
      long applyKey = pid ^ 0x3b0286810aa3L;
      long applyHigh = applyKey >>> 16;
      int applyLow = (int) (applyKey << 48 >>> 48);
      long failureKey = pid ^ 0x6e195e5780b6L;
      long failureHigh = failureKey >>> 16;
      int failureLow = (int) (failureKey << 48 >>> 48);
      long reportKey = pid ^ 0x7acb539f16b9L;
      int[] guard = ControlFlags.current();
      try {
        // A null string is reported with code 4. The catch lets only a RemoteFailure from that
        // report leave unchanged.
        if (sessors == null) {
          Object[] args = ReflectionHelper.args(4);
          Method method = ReflectionHelper.method(-4460254293866817761L, pid);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (RemoteFailure caught) {
        throw passThrough(caught);
      }
      RemoteFailure failure;
      failed:
      {
        InvocationTargetException invocationError;
        unwrapped:
        {
          Object current;
          invoked:
          {
            prepared:
            {
              RemoteFailure outerFailure;
              outerRethrow:
              {
                RemoteFailure middleFailure;
                middleRethrow:
                {
                  RemoteFailure innerFailure;
                  innerRethrow:
                  {
                    try {
                      current = this;
                      // With non-negative pid and guard null, the stored future is read from a
                      // field of this. Whether it is null decides whether the cancel step runs.
                      if (pid >= 0L) {
                        if (guard != null) {
                          break prepared;
                        }
                        try {
                          if (false) {
                            throw (RemoteFailure) null;
                          }
                          current = ReflectionHelper.field(-4460773090299305492L, pid).get(current);
                        }
                        catch (RemoteFailure caught) {
                          innerFailure = caught;
                          break innerRethrow;
                        }
                      }
                      try {
                        // A non-null future is asked a no-argument boolean question. When that
                        // returns false, a method on it is called with true, which has the shape
                        // of Future.isDone and Future.cancel(true). A null future skips this step.
                        if ((Future) current != null) {
                          try {
                            current = this;
                            if (pid < 0L) {
                              break invoked;
                            }
                            if (guard != null) {
                              break prepared;
                            }
                            try {
                              Object future = ReflectionHelper.field(-4460773090299305492L, pid).get(current);
                              Object[] args = ReflectionHelper.noArgs();
                              Method method = ReflectionHelper.method(-4100189295434846757L, pid);
                              boolean done;
                              try {
                                done = (Boolean) method.invoke(future, args);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              if (!done) {
                                Object running = ReflectionHelper.field(-4460773090299305492L, pid).get(this);
                                Object[] cancelArgs = ReflectionHelper.args(true);
                                Method cancel = ReflectionHelper.method(-4098647951974734644L, pid);
                                try {
                                  cancel.invoke(running, cancelArgs);
                                }
                                catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                              }
                            }
                            catch (RemoteFailure caught) {
                              outerFailure = caught;
                              break outerRethrow;
                            }
                          }
                          catch (RemoteFailure caught) {
                            middleFailure = caught;
                            break middleRethrow;
                          }
                        }
                      }
                      catch (RemoteFailure caught) {
                        innerFailure = caught;
                        break innerRethrow;
                      }
                    }
                    catch (RemoteFailure caught) {
                      try {
                        throw passThrough(caught);
                      }
                      catch (RemoteFailure rethrown) {
                        innerFailure = rethrown;
                        break innerRethrow;
                      }
                    }
                    try {
                      if (false) {
                        throw (RemoteFailure) null;
                      }
                      // On these paths the holder call below is made through this, whatever state
                      // the old future was in.
                      current = this;
                      break prepared;
                    }
                    catch (RemoteFailure caught) {
                      failure = caught;
                      break failed;
                    }
                  }
                  try {
                    throw passThrough(innerFailure);
                  }
                  catch (RemoteFailure caught) {
                    middleFailure = caught;
                  }
                }
                try {
                  throw passThrough(middleFailure);
                }
                catch (RemoteFailure caught) {
                  outerFailure = caught;
                }
              }
              throw passThrough(outerFailure);
            }
            try {
              if (false) {
                throw (RemoteFailure) null;
              }
              // Reads a holder from this and passes it the string with valueKey. The returned
              // object must be a RemoteResult, as the cast below requires.
              Object holder = ReflectionHelper.field(-4460364004973172460L, pid).get(current);
              Object[] args = ReflectionHelper.args(sessors, valueKey);
              Method method = ReflectionHelper.method(-4227156271653711422L, pid);
              try {
                current = method.invoke(holder, args);
              }
              catch (InvocationTargetException e) {
                invocationError = e;
                break unwrapped;
              }
            }
            catch (RemoteFailure caught) {
              failure = caught;
              break failed;
            }
          }
          try {
            RemoteResult result;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              result = (RemoteResult) current;
            }
            catch (InvocationTargetException e) {
              invocationError = e;
              break unwrapped;
            }
            // The RemoteResult and the split applyKey go to a method on this. A RemoteFailure
            // thrown there is reported the same way as one from the holder call.
            Object[] args = ReflectionHelper.args(result, applyHigh, (char) applyLow);
            Method method = ReflectionHelper.method(-4460442863232324187L, pid);
            Object future;
            try {
              future = method.invoke(this, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The new future goes into the same field that was checked above, so a later assign or
            // refresh finds it and can cancel it if it is unfinished.
            ReflectionHelper.field(-4460773090299305492L, pid).set(this, future);
            return;
          }
          catch (RemoteFailure caught) {
            failure = caught;
            break failed;
          }
        }
        try {
          // Rethrows what the holder call threw. A RemoteFailure is caught and reported, and any
          // other type leaves through the outer catch.
          throw invocationError.getTargetException();
        }
        catch (RemoteFailure caught) {
          failure = caught;
        }
      }
      // A static method turns the RemoteFailure and the split failureKey into a report. The report
      // and reportKey are then passed to a method on this, and assign returns normally.
      Object[] args = ReflectionHelper.args(failure, failureHigh, (char) failureLow);
      Method method = ReflectionHelper.method(-4228760513699007896L, pid);
      Object report;
      try {
        report = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionHelper.args(report, reportKey);
      Method reportMethod = ReflectionHelper.method(-4460691570925315649L, pid);
      try {
        reportMethod.invoke(this, reportArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isSet(long flags, char dataLen) {
    try {
      // Joins flags and dataLen into one key as notifyChanged does, then reads a boolean field
      // found with that key. For example, flags 0x1 and dataLen 0x2 give 0x10002.
      return ReflectionHelper.field(6544015607662507481L, flags << 16 | (long) dataLen << 48 >>> 48).getBoolean(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isEnabled(long flags) {
    try {
      // flags is used unchanged as the lookup key, with no XOR or split.
      return ReflectionHelper.field(6017601181719816076L, flags).getBoolean(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void refresh(long ppid) {
    try {
      // key is split into high bits and a 16-bit char for the final call. Its (long, char, source,
      // true) arguments have the shape of notifyChanged's parameters.
      long key = ppid ^ 0xe309c68ae04L;
      long keyHigh = key >>> 16;
      int keyLow = (int) (key << 48 >>> 48);
      int[] guard = ControlFlags.current();
      RemoteComponentStub self;
      Object source;
      resolved:
      {
        fetch:
        {
          cancelled:
          {
            IllegalArgumentException cancelError;
            IllegalArgumentException lastError;
            cancelFailed:
            {
              IllegalArgumentException checkError;
              checkFailed:
              {
                try {
                  self = this;
                  if (guard != null) {
                    break fetch;
                  }
                  // With guard null, a missing stored future skips cancellation and goes straight
                  // to fetching the source.
                  if ((Future) ReflectionHelper.field(-3025215016685095440L, ppid).get(self) == null) {
                    break cancelled;
                  }
                }
                catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  }
                  catch (IllegalArgumentException rethrown) {
                    checkError = rethrown;
                    break checkFailed;
                  }
                }
                try {
                  try {
                    self = this;
                    source = guard;
                    // A non-positive ppid with a stored future leaves source set to guard, which
                    // is null here. The static fetch is skipped, so the final call gets a null
                    // source.
                    if (ppid <= 0L) {
                      break resolved;
                    }
                    if (source != null) {
                      break fetch;
                    }
                  }
                  catch (IllegalArgumentException caught) {
                    checkError = caught;
                    break checkFailed;
                  }
                  Object future = ReflectionHelper.field(-3025215016685095440L, ppid).get(self);
                  Object[] args = ReflectionHelper.noArgs();
                  Method method = ReflectionHelper.method(-3241092043113023033L, ppid);
                  boolean done;
                  try {
                    // A future that answers true is left alone. One that answers false is called
                    // with true, as assign does.
                    done = (Boolean) method.invoke(future, args);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (done) {
                    break cancelled;
                  }
                }
                catch (IllegalArgumentException caught) {
                  cancelError = caught;
                  break cancelFailed;
                }
                try {
                  Object future = ReflectionHelper.field(-3025215016685095440L, ppid).get(this);
                  Object[] args = ReflectionHelper.args(true);
                  Method method = ReflectionHelper.method(-3241803255378743088L, ppid);
                  try {
                    method.invoke(future, args);
                    break cancelled;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (IllegalArgumentException caught) {
                  lastError = caught;
                  throw passThrough(lastError);
                }
              }
              try {
                throw passThrough(checkError);
              }
              catch (IllegalArgumentException caught) {
                cancelError = caught;
              }
            }
            try {
              throw passThrough(cancelError);
            }
            catch (IllegalArgumentException caught) {
              lastError = caught;
            }
            throw passThrough(lastError);
          }
          self = this;
        }
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-3397615786192565336L, ppid);
        try {
          // source comes from a static no-argument method resolved by id.
          source = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.args(keyHigh, (char) keyLow, source, true);
      Method method = ReflectionHelper.method(-3025132493192268900L, ppid);
      // self is set to this on every path, so the final call is always made on this instance.
      RemoteComponentStub receiver = self;
      try {
        method.invoke(receiver, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void forEachSubscriber(long pid) {
    try {
      ((Collection) ReflectionHelper.field(-980094354471688938L, pid).get(this)).forEach((Consumer<Subscriber>) subscriber -> {
        try {
          long seed = 12183459106403L;
          long derived = seed ^ 0x24ffa0702119L;
          // The derived value is split as elsewhere, into bits above 16 as a long and the low 16
          // bits as a char, and this instance is passed as the third argument.
          Object[] args = ReflectionHelper.args(derived >>> 16, (char) (int) (derived << 48 >>> 48), this);
          Method method = ReflectionHelper.method(-8499341253904960764L, seed);
          try {
            method.invoke(subscriber, args);
            return;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds and throws the exception for a violated @NotNull contract
  private static void fail(int code) {
    try {
      // The seed is fixed, so the strings decoded in this method do not depend on any caller
      // value.
      long seed = 95915379694607L;
      int[] guard = ControlFlags.current();
      String format;
      chosen:
      {
        try {
          // Code 3 selects its own format. Every other code, including 0 from the constructor,
          // shares the other format.
          switch (code) {
            case 3:
              break;
            default:
              format = decode(-169997790 + -(char) -17159, -169997790 + -(char) -13901, (int) seed);
              break chosen;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        format = decode(-169997790 + -(char) -17158, -169997790 + -(char) -9155, (int) seed);
      }
      int argCount;
      sized:
      {
        IllegalArgumentException error;
        try {
          // With guard null, code 3 gets two arguments and every other code gets three. With guard
          // non-null, the array length is the code itself.
          argCount = code;
          if (guard != null) {
            break sized;
          }
          switch (argCount) {
            case 3:
              argCount = 2;
              break sized;
            default:
              break;
          }
        }
        catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          argCount = 3;
          break sized;
        }
        catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      Object[] args;
      firstFilled:
      {
        IllegalArgumentException lastError;
        caseFour:
        {
          IllegalArgumentException thirdError;
          caseThreeFailed:
          {
            caseThree:
            {
              IllegalArgumentException secondError;
              caseOneTwoFailed:
              {
                caseOneTwo:
                {
                  IllegalArgumentException firstError;
                  defaultFailed:
                  {
                    try {
                      args = new Object[argCount];
                      if (guard != null) {
                        break firstFilled;
                      }
                      // The first argument depends on the code. Codes 1 and 2 share one string, 3
                      // and 4 each have their own, and any other code, such as 0, uses the
                      // default.
                      switch (code) {
                        case 1:
                        case 2:
                          break caseOneTwo;
                        case 3:
                          break caseThree;
                        case 4:
                          break caseFour;
                        default:
                          break;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      try {
                        throw passThrough(caught);
                      }
                      catch (IllegalArgumentException rethrown) {
                        firstError = rethrown;
                        break defaultFailed;
                      }
                    }
                    try {
                      try {
                        args[0] = decode(-169997790 + -(char) -17157, -169997790 + -(char) -6154,
                          (int) seed);
                        if (guard != null) {
                          break caseOneTwo;
                        }
                        break firstFilled;
                      }
                      catch (IllegalArgumentException caught) {
                        firstError = caught;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      secondError = caught;
                      break caseOneTwoFailed;
                    }
                  }
                  try {
                    throw passThrough(firstError);
                  }
                  catch (IllegalArgumentException caught) {
                    secondError = caught;
                    break caseOneTwoFailed;
                  }
                }
                try {
                  try {
                    args[0] = decode(-169997790 + -(char) -17156, -169997790 + -(char) -1825, (int) seed);
                    if (guard != null) {
                      break caseThree;
                    }
                    break firstFilled;
                  }
                  catch (IllegalArgumentException caught) {
                    secondError = caught;
                  }
                }
                catch (IllegalArgumentException caught) {
                  thirdError = caught;
                  break caseThreeFailed;
                }
              }
              try {
                throw passThrough(secondError);
              }
              catch (IllegalArgumentException caught) {
                thirdError = caught;
                break caseThreeFailed;
              }
            }
            try {
              try {
                args[0] = decode(-169997790 + -(char) -17155, -169997790 + -(char) -369, (int) seed);
                if (guard != null) {
                  break caseFour;
                }
                break firstFilled;
              }
              catch (IllegalArgumentException caught) {
                thirdError = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              lastError = caught;
              throw passThrough(lastError);
            }
          }
          try {
            throw passThrough(thirdError);
          }
          catch (IllegalArgumentException caught) {
            lastError = caught;
            throw passThrough(lastError);
          }
        }
        try {
          args[0] = decode(-169997790 + -(char) -17154, 169997790 + (char) -19775, (int) seed);
          break firstFilled;
        }
        catch (IllegalArgumentException caught) {
          lastError = caught;
        }
        throw passThrough(lastError);
      }
      secondFilled:
      {
        IllegalArgumentException error;
        try {
          // The second argument is the same for every code except 3, which has its own.
          switch (code) {
            case 3:
              break;
            default:
              args[1] = decode(-169997790 + -(char) -17153, 169997790 + (char) -27220, (int) seed);
              if (guard != null) {
                break;
              }
              break secondFilled;
          }
        }
        catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw passThrough(error);
          }
        }
        try {
          args[1] = decode(-169997790 + -(char) -17152, 169997790 + (char) -14874, (int) seed);
          break secondFilled;
        }
        catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw passThrough(error);
      }
      thirdFilled:
      {
        IllegalArgumentException lastError;
        thirdCaseFour:
        {
          IllegalArgumentException thirdError;
          thirdCaseThreeFailed:
          {
            thirdCaseThree:
            {
              IllegalArgumentException secondError;
              thirdCaseTwoFailed:
              {
                thirdCaseTwo:
                {
                  IllegalArgumentException firstError;
                  thirdDefaultFailed:
                  {
                    try {
                      // Codes 1, 2 and 4 each get their own third argument, and any other code
                      // gets the default. Code 3 gets none, because with guard null its array has
                      // only two slots.
                      switch (code) {
                        case 1:
                          break;
                        case 2:
                          break thirdCaseTwo;
                        case 3:
                          break thirdCaseThree;
                        case 4:
                          break thirdCaseFour;
                        default:
                          args[2] = decode(-169997790 + -(char) -17151, -169997790 + -(char) -5039,
                            (int) seed);
                          if (guard != null) {
                            break;
                          }
                          break thirdFilled;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      try {
                        throw passThrough(caught);
                      }
                      catch (IllegalArgumentException rethrown) {
                        firstError = rethrown;
                        break thirdDefaultFailed;
                      }
                    }
                    try {
                      try {
                        args[2] = decode(-169997790 + -(char) -17150, -169997790 + -(char) -27922,
                          (int) seed);
                        if (guard != null) {
                          break thirdCaseTwo;
                        }
                        break thirdFilled;
                      }
                      catch (IllegalArgumentException caught) {
                        firstError = caught;
                      }
                    }
                    catch (IllegalArgumentException caught) {
                      secondError = caught;
                      break thirdCaseTwoFailed;
                    }
                  }
                  try {
                    throw passThrough(firstError);
                  }
                  catch (IllegalArgumentException caught) {
                    secondError = caught;
                    break thirdCaseTwoFailed;
                  }
                }
                try {
                  try {
                    args[2] = decode(-169997790 + -(char) -17181, 169997790 + (char) -14646, (int) seed);
                    if (guard != null) {
                      break thirdCaseThree;
                    }
                    break thirdFilled;
                  }
                  catch (IllegalArgumentException caught) {
                    secondError = caught;
                  }
                }
                catch (IllegalArgumentException caught) {
                  thirdError = caught;
                  break thirdCaseThreeFailed;
                }
              }
              try {
                throw passThrough(secondError);
              }
              catch (IllegalArgumentException caught) {
                thirdError = caught;
                break thirdCaseThreeFailed;
              }
            }
            try {
              try {
                if (guard != null) {
                  break thirdCaseFour;
                }
                break thirdFilled;
              }
              catch (IllegalArgumentException caught) {
                thirdError = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              lastError = caught;
              throw passThrough(lastError);
            }
          }
          try {
            throw passThrough(thirdError);
          }
          catch (IllegalArgumentException caught) {
            lastError = caught;
            throw passThrough(lastError);
          }
        }
        try {
          args[2] = decode(-169997790 + -(char) -17180, 169997790 + (char) -17207, (int) seed);
          break thirdFilled;
        }
        catch (IllegalArgumentException caught) {
          lastError = caught;
        }
        throw passThrough(lastError);
      }
      RuntimeException exception;
      built:
      {
        String text;
        try {
          // String.format fills the chosen format with the arguments. An IllegalFormatException is
          // an IllegalArgumentException, so the catch below would rethrow it.
          text = String.format(format, args);
          // Code 3 becomes an IllegalStateException and every other code an
          // IllegalArgumentException. Either way the method ends in a throw and never returns
          // normally.
          switch (code) {
            case 3:
              break;
            default:
              exception = new IllegalArgumentException(text);
              break built;
          }
        }
        catch (IllegalArgumentException caught) {
          throw passThrough(caught);
        }
        exception = new IllegalStateException(text);
      }
      throw exception;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) throws e itself with its type and
   * stack trace intact.
   */
  private static Exception passThrough(Exception exception) {
    return exception;
  }

  // Decodes one entry of the string table and caches the result
  private static String decode(int id, int salt, int seed) {
    // The slot mixes id, seed and a fixed constant and keeps the low 16 bits. Callers must pick id
    // and seed so the slot lands in 0..17, the length of both tables, or the array access throws.
    int slot = (id ^ seed ^ 0xffffd120) & 0xffff;
    // Only the first call for a slot decodes; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character picks an offset from this table. The offset is
      // then subtracted from both starting keys.
      switch (chars[0] & 0xff) {
        case 0: shift = 128; break;
        case 1: shift = 154; break;
        case 2: shift = 202; break;
        case 3: shift = 100; break;
        case 4: shift = 237; break;
        case 5: shift = 187; break;
        case 6: shift = 235; break;
        case 7: shift = 115; break;
        case 8: shift = 193; break;
        case 9: shift = 206; break;
        case 10: shift = 131; break;
        case 11: shift = 50; break;
        case 12: shift = 247; break;
        case 13: shift = 255; break;
        case 14: shift = 183; break;
        case 15: shift = 192; break;
        case 16: shift = 101; break;
        case 17: shift = 162; break;
        case 18: shift = 43; break;
        case 19: shift = 190; break;
        case 20: shift = 55; break;
        case 21: shift = 229; break;
        case 22: shift = 69; break;
        case 23: shift = 58; break;
        case 24: shift = 99; break;
        case 25: shift = 176; break;
        case 26: shift = 150; break;
        case 27: shift = 179; break;
        case 28: shift = 20; break;
        case 29: shift = 4; break;
        case 30: shift = 225; break;
        case 31: shift = 5; break;
        case 32: shift = 14; break;
        case 33: shift = 164; break;
        case 34: shift = 218; break;
        case 35: shift = 26; break;
        case 36: shift = 65; break;
        case 37: shift = 12; break;
        case 38: shift = 220; break;
        case 39: shift = 109; break;
        case 40: shift = 145; break;
        case 41: shift = 72; break;
        case 42: shift = 198; break;
        case 43: shift = 98; break;
        case 44: shift = 127; break;
        case 45: shift = 171; break;
        case 46: shift = 134; break;
        case 47: shift = 152; break;
        case 48: shift = 126; break;
        case 49: shift = 251; break;
        case 50: shift = 199; break;
        case 51: shift = 108; break;
        case 52: shift = 177; break;
        case 53: shift = 35; break;
        case 54: shift = 7; break;
        case 55: shift = 238; break;
        case 56: shift = 143; break;
        case 57: shift = 232; break;
        case 58: shift = 216; break;
        case 59: shift = 228; break;
        case 60: shift = 46; break;
        case 61: shift = 160; break;
        case 62: shift = 39; break;
        case 63: shift = 83; break;
        case 64: shift = 107; break;
        case 65: shift = 224; break;
        case 66: shift = 169; break;
        case 67: shift = 213; break;
        case 68: shift = 24; break;
        case 69: shift = 208; break;
        case 70: shift = 48; break;
        case 71: shift = 32; break;
        case 72: shift = 64; break;
        case 73: shift = 132; break;
        case 74: shift = 76; break;
        case 75: shift = 73; break;
        case 76: shift = 166; break;
        case 77: shift = 161; break;
        case 78: shift = 38; break;
        case 79: shift = 122; break;
        case 80: shift = 79; break;
        case 81: shift = 53; break;
        case 82: shift = 3; break;
        case 83: shift = 87; break;
        case 84: shift = 227; break;
        case 85: shift = 230; break;
        case 86: shift = 245; break;
        case 87: shift = 146; break;
        case 88: shift = 140; break;
        case 89: shift = 191; break;
        case 90: shift = 123; break;
        case 91: shift = 233; break;
        case 92: shift = 241; break;
        case 93: shift = 203; break;
        case 94: shift = 61; break;
        case 95: shift = 125; break;
        case 96: shift = 178; break;
        case 97: shift = 117; break;
        case 98: shift = 181; break;
        case 99: shift = 254; break;
        case 100: shift = 197; break;
        case 101: shift = 149; break;
        case 102: shift = 180; break;
        case 103: shift = 0; break;
        case 104: shift = 184; break;
        case 105: shift = 88; break;
        case 106: shift = 25; break;
        case 107: shift = 97; break;
        case 108: shift = 103; break;
        case 109: shift = 141; break;
        case 110: shift = 19; break;
        case 111: shift = 56; break;
        case 112: shift = 147; break;
        case 113: shift = 210; break;
        case 114: shift = 15; break;
        case 115: shift = 45; break;
        case 116: shift = 71; break;
        case 117: shift = 11; break;
        case 118: shift = 186; break;
        case 119: shift = 30; break;
        case 120: shift = 168; break;
        case 121: shift = 67; break;
        case 122: shift = 2; break;
        case 123: shift = 94; break;
        case 124: shift = 156; break;
        case 125: shift = 42; break;
        case 126: shift = 196; break;
        case 127: shift = 90; break;
        case 128: shift = 51; break;
        case 129: shift = 96; break;
        case 130: shift = 8; break;
        case 131: shift = 250; break;
        case 132: shift = 37; break;
        case 133: shift = 236; break;
        case 134: shift = 153; break;
        case 135: shift = 167; break;
        case 136: shift = 195; break;
        case 137: shift = 155; break;
        case 138: shift = 106; break;
        case 139: shift = 86; break;
        case 140: shift = 31; break;
        case 141: shift = 142; break;
        case 142: shift = 221; break;
        case 143: shift = 165; break;
        case 144: shift = 93; break;
        case 145: shift = 226; break;
        case 146: shift = 59; break;
        case 147: shift = 209; break;
        case 148: shift = 89; break;
        case 149: shift = 33; break;
        case 150: shift = 111; break;
        case 151: shift = 170; break;
        case 152: shift = 137; break;
        case 153: shift = 92; break;
        case 154: shift = 62; break;
        case 155: shift = 234; break;
        case 156: shift = 135; break;
        case 157: shift = 185; break;
        case 158: shift = 10; break;
        case 159: shift = 75; break;
        case 160: shift = 84; break;
        case 161: shift = 182; break;
        case 162: shift = 52; break;
        case 163: shift = 74; break;
        case 164: shift = 29; break;
        case 165: shift = 231; break;
        case 166: shift = 217; break;
        case 167: shift = 82; break;
        case 168: shift = 144; break;
        case 169: shift = 77; break;
        case 170: shift = 121; break;
        case 171: shift = 9; break;
        case 172: shift = 212; break;
        case 173: shift = 239; break;
        case 174: shift = 133; break;
        case 175: shift = 215; break;
        case 176: shift = 172; break;
        case 177: shift = 129; break;
        case 178: shift = 47; break;
        case 179: shift = 222; break;
        case 180: shift = 188; break;
        case 181: shift = 130; break;
        case 182: shift = 189; break;
        case 183: shift = 80; break;
        case 184: shift = 204; break;
        case 185: shift = 81; break;
        case 186: shift = 78; break;
        case 187: shift = 148; break;
        case 188: shift = 249; break;
        case 189: shift = 163; break;
        case 190: shift = 23; break;
        case 191: shift = 44; break;
        case 192: shift = 113; break;
        case 193: shift = 194; break;
        case 194: shift = 95; break;
        case 195: shift = 174; break;
        case 196: shift = 114; break;
        case 197: shift = 105; break;
        case 198: shift = 41; break;
        case 199: shift = 139; break;
        case 200: shift = 70; break;
        case 201: shift = 205; break;
        case 202: shift = 63; break;
        case 203: shift = 68; break;
        case 204: shift = 40; break;
        case 205: shift = 136; break;
        case 206: shift = 6; break;
        case 207: shift = 223; break;
        case 208: shift = 1; break;
        case 209: shift = 85; break;
        case 210: shift = 201; break;
        case 211: shift = 119; break;
        case 212: shift = 211; break;
        case 213: shift = 120; break;
        case 214: shift = 159; break;
        case 215: shift = 151; break;
        case 216: shift = 49; break;
        case 217: shift = 207; break;
        case 218: shift = 17; break;
        case 219: shift = 173; break;
        case 220: shift = 157; break;
        case 221: shift = 104; break;
        case 222: shift = 214; break;
        case 223: shift = 200; break;
        case 224: shift = 27; break;
        case 225: shift = 246; break;
        case 226: shift = 57; break;
        case 227: shift = 252; break;
        case 228: shift = 253; break;
        case 229: shift = 240; break;
        case 230: shift = 60; break;
        case 231: shift = 91; break;
        case 232: shift = 22; break;
        case 233: shift = 219; break;
        case 234: shift = 13; break;
        case 235: shift = 243; break;
        case 236: shift = 16; break;
        case 237: shift = 102; break;
        case 238: shift = 124; break;
        case 239: shift = 138; break;
        case 240: shift = 242; break;
        case 241: shift = 28; break;
        case 242: shift = 116; break;
        case 243: shift = 110; break;
        case 244: shift = 54; break;
        case 245: shift = 158; break;
        case 246: shift = 36; break;
        case 247: shift = 18; break;
        case 248: shift = 118; break;
        case 249: shift = 21; break;
        case 250: shift = 34; break;
        case 251: shift = 248; break;
        case 252: shift = 244; break;
        case 253: shift = 112; break;
        case 254: shift = 175; break;
        default: shift = 66; break;
      }
      int offset = shift;
      int mixed;
      // The starting keys are the low byte and the next byte of salt ^ seed, each reduced by the
      // offset and wrapped into 0..255. For example, a byte of 10 with an offset of 30 gives -20,
      // then 236.
      int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey. After each character, that parity's
      // key is rotated right by 3 within 8 bits and XORed with the character just produced, so
      // each output depends on all earlier ones of the same parity. For example, a key of 1
      // rotates to 32.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned, like the initializer's entries, so equal results share one instance; the cache
      // store makes later calls skip decoding.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type variable is erased at run time, so any Throwable, checked or not, is
    // thrown as is. The RuntimeException return type lets callers write throw rethrow(t) to end a
    // path without a return value.
    throw (T) thrown;
  }
}
