/*
 * Implements the i interface by forwarding each public call to an object found at run time, using
 * reflection both to find that object and to call it. Most methods first invoke a resolving method
 * on this instance with the session and a key derived from the caller's key, then invoke the
 * target method on the object it returns. A few read the target from a field of this instance
 * instead. The private resolver walks the providers reachable from a field of this instance,
 * compares sessions, and falls back to the k held in val$defaultMessages. The @NotNull methods
 * check the delegate's result and, for non-negative keys, invoke a static method with a kind
 * number from 0 to 5, the same numbers P(int) switches on to build and throw an exception. The
 * static initializer fills the string table once, and decodeString decodes its entries lazily, one
 * index at a time.
 */
package com.intellij.ide.L.I;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards each call to a delegate that is resolved and invoked through reflection.
public class LM implements com.intellij.ide.L.i {
  /**
   * Fallback delegate, set once by the constructor. The resolver returns it when the session is
   * null or no provider matches, and P_3 compares against it by identity to decide on a retry. It
   * is the only field of type k in this class, so the reflective field reads here that are cast to
   * k can only reach this field.
   */
  final com.intellij.ide.L.F.k val$defaultMessages;
  /**
   * Holder passed to the constructor; final and never reassigned here.
   */
  final R this$0;
  /**
   * Raw table entries filled by the static initializer. An entry is read only once, on the first
   * decodeString call for its index; after that the cached decoded string is used.
   */
  private static final String[] encryptedStrings;
  /**
   * Decoded strings by index, allocated with length 11 to match the table at the end of the static
   * initializer; a null slot means that index has not been decoded yet.
   */
  private static final String[] decodedCache;

  // Unpacks the encrypted string table.
  static {
    // Both passes share this one 11-slot table, and count keeps rising from the first pass into
    // the second, so the two packed strings together supply the table's chunks in order.
    String[] table = new String[11];
    int count = 0;
    // A packed string is a run of chunks, each preceded by one char giving its length. chunkLength
    // starts as the first chunk's length, and offset starts one before that chunk.
    String packed = "";
    int packedLength = ""
        .length();
    // '*' is char 42, the length of the first chunk of the first packed string.
    char chunkLength = '*';
    int offset = -1;
    outer: while (true) {
      // The first pass XORs with key 31. The second pass (stage 0) sets key 25 at the bottom of
      // this loop instead of coming back here.
      int key = 31;
      // Steps past the length char (or from -1 to 0 for the very first chunk), so the substring
      // starts at the chunk's first char.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Stage -1 marks chunks from the first packed string, which the default branch of the switch
      // handles. Stage 0 marks the second string, and finishing it publishes the table.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int previousStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = key;
        int pending;
        // A one-char chunk goes straight to the XOR step with no done-check first. Longer chunks
        // start with the done-check, which falls through to the XOR while chars remain. After that
        // the loop alternates: XOR one char, then test whether charIndex has reached the end.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyAlias = keyCopy;
            limit = limitCopy;
            // charIndex counts the chars already XORed, so the chunk is finished once it reaches
            // the chunk's length.
            if (limitCopy <= charIndex) {
              // Every char of the chunk has been XORed at this point. intern makes equal decoded
              // strings share one instance.
              String decoded = new String(buffer).intern();
              int limitAlias = limit;
              // currentStage was captured when the chunk was taken, so this switch chooses by
              // which packed string the chunk came from.
              switch (currentStage) {
                case 0:
                  table[count++] = decoded;
                  // Moves offset onto the next length char. While it is still inside the string,
                  // the next chunk's length is read and the second pass goes on at the bottom of
                  // the loop.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // End of the second packed string: the table is published, the decode cache is
                  // allocated, and the initializer exits. Both fields are static final, so this is
                  // the only place they are assigned.
                  encryptedStrings = table;
                  decodedCache = new String[11];
                  break outer;
                default:
                  // First pass: the chunk is stored and, if more remain, the outer loop restarts,
                  // which resets key to 31 and steps past the length char.
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // The first packed string is finished, so the loop switches to the second. Its
                  // first chunk has length 20 (char 20), and offset is reset to one before that
                  // chunk.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0014';
                  offset = -1;
                  break;
              }
              // Reached both from a continuing second pass and from the switch-over after the
              // first pass. It sets the second-pass key, steps past the length char, cuts the next
              // chunk and restarts the chunk loop with stage 0.
              key = 25;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorKey = keyCopy;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] targetChars = target;
            int at = targetIndex;
            int xorValue = xorKey;
            char original = target[targetIndex];
            int salt;
            // The mask for each char is key ^ salt, with the salt cycling through seven values by
            // position. With key 31, position 0 uses 31 ^ 9 = 22 and position 1 uses 31 ^ 63 = 32;
            // position 7 reuses the salt of position 0.
            switch (charIndex % 7) {
              case 0:
                salt = 9;
                break;
              case 1:
                salt = 63;
                break;
              case 2:
                salt = 91;
                break;
              case 3:
                salt = 44;
                break;
              case 4:
                salt = 49;
                break;
              case 5:
                salt = 71;
                break;
              default:
                salt = 56;
                break;
            }
            // XOR is its own inverse, so applying the same key and salt again would restore the
            // packed char.
            targetChars[at] = (char) (original ^ (xorValue ^ salt));
            charIndex++;
            // With a non-zero key, control goes back to the done-check after every char. Both keys
            // used here, 31 and 25, are non-zero.
            if (keyCopy != 0) {
              pending = 1;
              break;
            }
            xorKey = keyCopy;
            target = buffer;
            targetIndex = keyCopy;
          }
        }
      }
    }
  }

  /**
   * Stores the holder and the fallback without checking either for null. The resolver later hands
   * val$defaultMessages back exactly as stored here.
   */
  public LM(R holder, com.intellij.ide.L.F.k defaultMessages) {
    this$0 = holder;
    val$defaultMessages = defaultMessages;
  }

  /**
   * Joins key and tail into one 64-bit value, with key shifted left 16 bits and tail in the low
   * 16. For key 5 and tail 'A' (65), combined is 5 * 65536 + 65 = 327745. The lookup gets that
   * value XORed with its own constant and split back into a long high part and a char low part.
   * The call gets combined unchanged, so callHigh is 5 and callLow is 65 again.
   */
  @Override
  public com.intellij.ide.L.n P(long key, com.intellij.ide.L.Z session, boolean first, boolean second, char tail) {
    try {
      // (long) tail << 48 >>> 48 keeps only the low 16 bits, which for a char is its whole value,
      // so the OR never touches the shifted key bits. The top 16 bits of key are shifted out, so
      // for key -1 callHigh comes back as 0xFFFFFFFFFFFF, not -1.
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long lookupKey = combined ^ 0x7e26120aa793L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      // XOR with 0 leaves combined unchanged, so the call side receives the caller's key and tail
      // as they came in, for keys that fit in 48 bits.
      long callKey = combined ^ 0L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      // The lookup is invoked on this instance with the arguments session, high part, low char and
      // first, in that order. Its result is the object the real call is made on.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, first);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-8245487404092825945L, combined);
      Object delegate;
      try {
        // InvocationTargetException only wraps what the invoked method threw. Rethrowing the
        // target means callers see the original exception, not the reflection wrapper.
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The call uses a different argument order from the lookup: high part, session, first,
      // second, low char. This follows this method's own parameter order.
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callHigh, session, first, second, (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.c.d(-8219706342845971844L, combined);
      try {
        // The cast throws ClassCastException if the delegate returns something that is not an n; a
        // null result passes through.
        return (com.intellij.ide.L.n) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same lookup-then-call pattern as the n-returning overload, with its own XOR
   * constant and method ids. The lookup arguments are in the same order. The call follows this
   * overload's parameters: high part, session, low char, first, second.
   */
  @Override
  public boolean P(long key, com.intellij.ide.L.Z session, char tail, boolean first, boolean second) {
    try {
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long lookupKey = combined ^ 0x1eead062bc83L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = combined ^ 0L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, first);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-7601438279413611081L, combined);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callHigh, session, (char) callLow, first, second);
      Method call = com.jetbrains.codeWithMe.model.c.d(-7573259669653264310L, combined);
      try {
        // The Boolean is unboxed on return, so the delegate must return a non-null Boolean for
        // this method to return normally.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The key arrives as a plain long with no tail, so there is no combining step. The lookup gets
   * key XORed with its constant and split into a high part and a low char. The call gets the key
   * unchanged as its last argument, after session, first and second.
   */
  @Override
  public void P(com.intellij.ide.L.Z session, boolean first, boolean second, long key) {
    try {
      long lookupKey = key ^ 0x2851a0bbe193L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, first);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-3777831158408570713L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, first, second, callKey);
      Method call = com.jetbrains.codeWithMe.model.c.d(-3750255380321527842L, key);
      try {
        call.invoke(delegate, callArgs);
        // Whatever the delegate returns is discarded; only its exceptions reach the caller.
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The lookup here takes two arguments, the XORed combined key as one long and the session,
   * unlike the four-argument lookup of the overloads above. The call receives session, high part
   * and low char rebuilt from combined. For 0 <= key < 2^48 these equal key and tail.
   */
  @Override
  public void P(com.intellij.ide.L.Z session, long key, char tail) {
    try {
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long lookupKey = combined ^ 0x5912b892104dL;
      long callKey = combined ^ 0L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(5186967419391459381L, combined);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callHigh, (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.c.d(5153252788863091935L, combined);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses the two-argument lookup with key XORed by its own constant, then passes session, the
   * unchanged key and value to the call. The unqualified Z of value resolves to the Z in this
   * class's own package, a different type from the session's com.intellij.ide.L.Z.
   */
  @Override
  public void P(com.intellij.ide.L.Z session, long key, Z value) {
    try {
      long lookupKey = key ^ 0x46f2368f87baL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-3455157555988801598L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callKey, value);
      Method call = com.jetbrains.codeWithMe.model.c.d(-3443612437998770795L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * filter goes only to the call, not to the lookup. The delegate's List is returned as the same
   * object, and the cast checks only that it is a List, not its element type.
   */
  @Override
  public List P(com.intellij.ide.L.Z session, long key, com.intellij.P.I.F filter) {
    try {
      long lookupKey = key ^ 0x24bbbd04f2aeL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-6550289069374659882L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callKey, filter);
      Method call = com.jetbrains.codeWithMe.model.c.d(-6531755807518473512L, key);
      try {
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses the same two-argument lookup; the flag goes only to the call, in the order session, key,
   * flag.
   */
  @Override
  public String F(com.intellij.ide.L.Z session, long key, boolean flag) {
    try {
      long lookupKey = key ^ 0x2bae125c2deL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-7680725566895582554L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callKey, flag);
      Method call = com.jetbrains.codeWithMe.model.c.d(-7703911712372217517L, key);
      try {
        // A null String from the delegate is returned as is. Unlike the @NotNull methods below,
        // this method adds no null check.
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Combines key and tail like the first overload. flag goes to both the lookup, as its last
   * argument, and the call, whose order high part, low char, session, flag follows this method's
   * parameters.
   */
  @Override
  public String P(long key, char tail, com.intellij.ide.L.Z session, boolean flag) {
    try {
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long lookupKey = combined ^ 0x6a9aeb75ce88L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = combined ^ 0L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, flag);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(-1978997404348074052L, combined);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callHigh, (char) callLow, session, flag);
      Method call = com.jetbrains.codeWithMe.model.c.d(-1950463062480312715L, combined);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * There is no tail here, so the lookup splits key ^ constant into its two parts. The call
   * receives the key unchanged, followed by session and flag.
   */
  @Override
  public String L(long key, com.intellij.ide.L.Z session, boolean flag) {
    try {
      long lookupKey = key ^ 0x21462d75501cL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, flag);
      Method lookup = com.jetbrains.codeWithMe.model.c.d(8799325055032568104L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callKey, session, flag);
      Method call = com.jetbrains.codeWithMe.model.c.d(8799409292509675723L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Skips the lookup step and reads the target from a field of this instance through reflection,
   * so the target depends only on that field's current value, not on the session. Only the call
   * itself goes through a Method.
   */
  @Override
  public String w(com.intellij.ide.L.Z session, long key, boolean flag) {
    try {
      long callKey = key ^ 0L;
      // Field.get returns the field's value at this moment, so a change to the field takes effect
      // on the next call.
      Object delegate = com.jetbrains.codeWithMe.model.c.c(-5799889026069752021L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callKey, flag);
      Method call = com.jetbrains.codeWithMe.model.c.d(-5800331891311836995L, key);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Like w, it reads the target from a field instead of resolving it per session. It first joins
   * key and tail so the call can receive them split back into a high part and a low char.
   */
  @Override
  public String b(long key, char tail, com.intellij.ide.L.Z session, boolean flag) {
    try {
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long callKey = combined ^ 0L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object delegate = com.jetbrains.codeWithMe.model.c.c(8778326882485518715L, combined).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callHigh, (char) callLow, session, flag);
      Method call = com.jetbrains.codeWithMe.model.c.d(8777986598069520005L, combined);
      try {
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the target from a field and forwards only the key. No session is involved, so every
   * caller reaches whatever object that field holds.
   */
  @Override
  public com.intellij.ide.L.F.S P(long key) {
    try {
      long callKey = key ^ 0L;
      Object delegate = com.jetbrains.codeWithMe.model.c.c(-8124252422863570967L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callKey);
      Method call = com.jetbrains.codeWithMe.model.c.d(-8123409716671024382L, key);
      try {
        return (com.intellij.ide.L.F.S) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards like the overloads above, then checks the result. For a positive key, a null result
   * leads to a static invoke with kind 0. For key 0 or a negative key, a null result goes back to
   * the caller unchanged.
   */
  @Override
  @NotNull
  public String P(@Nullable long key, @Nullable com.intellij.ide.L.Z session) {
    try {
      long lookupKey = key ^ 0x21622952d125L;
      long callKey = key ^ 0L;
      // The inner catch rethrows an IllegalStateException unchanged through unwrap; the outer
      // catch then passes it on like any other throwable.
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
        Method lookup = com.jetbrains.codeWithMe.model.c.d(-8749448361777921699L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callKey, session);
        Method call = com.jetbrains.codeWithMe.model.c.d(-8750434792120901611L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only key > 0 triggers the check here. L, P(session, text, key) and P(key, text) test key
        // >= 0, so they also check key 0.
        if (key > 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(0);
          Method report = com.jetbrains.codeWithMe.model.c.d(-8750409230690658954L, key);
          try {
            // The invoke uses null as its target, so the method it reaches must be static. If that
            // method returns normally, the null result is returned.
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like P(long, Z) but with its own constant and method ids and kind 1, and its null check
   * also covers key 0.
   */
  @Override
  @NotNull
  public String L(@Nullable long key, @Nullable com.intellij.ide.L.Z session) {
    try {
      long lookupKey = key ^ 0x2b1766bb6230L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
        Method lookup = com.jetbrains.codeWithMe.model.c.d(3856978380976239176L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callKey, session);
        Method call = com.jetbrains.codeWithMe.model.c.d(3856643595693229936L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // For key 0 a null result is checked here, while P(long, Z) lets it through.
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(1);
          Method report = com.jetbrains.codeWithMe.model.c.d(3856567132926764643L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same pattern with kind 2. The call receives session before key, and key 0 skips
   * the null check because the test is key > 0.
   */
  @Override
  @NotNull
  public String b(@Nullable com.intellij.ide.L.Z session, long key) {
    try {
      long lookupKey = key ^ 0x4ab369d1a2c1L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
        Method lookup = com.jetbrains.codeWithMe.model.c.d(-758895281858547015L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, callKey);
        Method call = com.jetbrains.codeWithMe.model.c.d(-759822126704221312L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(2);
          Method report = com.jetbrains.codeWithMe.model.c.d(-759939574051821934L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * U.D() chooses between two routes. When it is false, the delegate is never consulted and text
   * itself becomes the result. When it is true, a null text first leads to a static invoke with
   * kind 3; if that returns, the delegate is still resolved and called with session, text and key.
   * On both routes, for key >= 0 a null result then leads to a static invoke with kind 4 before
   * returning.
   */
  @Override
  @NotNull
  public String P(@Nullable com.intellij.ide.L.Z session, @NotNull String text, long key) {
    try {
      long lookupKey = key ^ 0x3760a2a69c1aL;
      long callKey = key ^ 0L;
      // U.D() is read once per call, so a change between calls takes effect only on the next call.
      boolean enabled = U.D();
      String result;
      resolved: {
        delegateCall: {
          IllegalStateException failure;
          try {
            // result starts as text so the route that skips the delegate can return it unchanged.
            result = text;
            if (!enabled) {
              break resolved;
            }
            // A non-null text goes straight to the delegate; only a null text goes through the
            // kind 3 invoke first.
            if (result != null) {
              break delegateCall;
            }
          } catch (IllegalStateException caught) {
            try {
              throw unwrap(caught);
            } catch (IllegalStateException raised) {
              failure = raised;
              throw unwrap(failure);
            }
          }
          try {
            Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(3);
            // The kind 3 invoke here and the kind 4 invoke below pass the same method id and
            // differ only in the kind argument.
            Method report = com.jetbrains.codeWithMe.model.c.d(-3769694135215843255L, key);
            try {
              report.invoke(null, reportArgs);
              // Leaving delegateCall after a normal return means a null text still reaches the
              // delegate.
              break delegateCall;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException caught) {
            failure = caught;
          }
          throw unwrap(failure);
        }
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.c.a(lookupKey, session);
        Method lookup = com.jetbrains.codeWithMe.model.c.d(-3770461694628803486L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(session, text, callKey);
        Method call = com.jetbrains.codeWithMe.model.c.d(-3770044557070432018L, key);
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // On the route that skips the delegate this check applies to text itself, so a null text
        // with key >= 0 leads to the kind 4 invoke.
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(4);
          Method report = com.jetbrains.codeWithMe.model.c.d(-3769694135215843255L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the target from a field, passes key and text, and applies the key >= 0 null check with
   * kind 5. text is not checked; only the result is.
   */
  @Override
  @NotNull
  public String P(long key, String text) {
    try {
      long callKey = key ^ 0L;
      try {
        Object delegate = com.jetbrains.codeWithMe.model.c.c(-4730522727825340688L, key).get(this);
        Object[] callArgs = com.jetbrains.codeWithMe.model.c.a(callKey, text);
        Method call = com.jetbrains.codeWithMe.model.c.d(-4729600576725010856L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.c.a(5);
          Method report = com.jetbrains.codeWithMe.model.c.d(-4730055330567328323L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Resolves the delegate for a session, retrying with the full scan when only the default was found.
  private com.intellij.ide.L.i P_3(long key, com.intellij.ide.L.Z session) {
    try {
      // The lookup key is split into a high part and a low char the same way as in the public
      // overloads, and both resolution attempts reuse these parts.
      long lookupKey = key ^ 0x13f6b67f7db7L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      // When U.v() is true, the first resolution is returned at once, whatever it is.
      boolean shortcut = U.v();
      // The first attempt passes false as its last argument. The retry below passes true with the
      // same session and key parts.
      Object[] firstArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, false);
      Method resolve = com.jetbrains.codeWithMe.model.c.d(6320319618294678659L, key);
      com.intellij.ide.L.i client;
      boolean skip;
      try {
        client = (com.intellij.ide.L.i) resolve.invoke(this, firstArgs);
        skip = shortcut;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.L.i result;
      retry: {
        IllegalStateException failure;
        try {
          result = client;
          if (skip) {
            return result;
          }
          // The comparison is by identity, so only the exact fallback object stored in this
          // instance triggers a retry, not an equal one.
          if (result == (com.intellij.ide.L.F.k) com.jetbrains.codeWithMe.model.c.c(6320755142008827678L, key)
              .get(this)) {
            break retry;
          }
        } catch (IllegalStateException caught) {
          try {
            throw unwrap(caught);
          } catch (IllegalStateException raised) {
            failure = raised;
            throw unwrap(failure);
          }
        }
        try {
          // A result from the first attempt that is not the fallback is returned without a second
          // lookup.
          return client;
        } catch (IllegalStateException caught) {
          failure = caught;
        }
        throw unwrap(failure);
      }
      // The retry's result is returned as is, even when it is the fallback again.
      Object[] retryArgs = com.jetbrains.codeWithMe.model.c.a(session, lookupHigh, (char) lookupLow, true);
      Method retryResolve = com.jetbrains.codeWithMe.model.c.d(6320319618294678659L, key);
      try {
        result = (com.intellij.ide.L.i) retryResolve.invoke(this, retryArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Looks through the registered providers for the one that belongs to the given session.
  private com.intellij.ide.L.i P(com.intellij.ide.L.Z session, long key, char tail, boolean scanAll) {
    try {
      // Four keys are derived from combined by XOR with separate constants. They go to the call
      // that yields a provider's Iterable of entries, the call that yields a session, the call
      // that yields the i to return, and the call whose result is asked for its session.
      long combined = key << 16 | (long) tail << 48 >>> 48;
      long entriesKey = combined ^ 0x739b90281f2fL;
      long entriesHigh = entriesKey >>> 16;
      int entriesLow = (int) (entriesKey << 48 >>> 48);
      long sessionKey = combined ^ 0x6d5322d37016L;
      long clientKey = combined ^ 0xcedb7484b0cL;
      long primaryKey = combined ^ 0x57c9701e9a14L;
      // U.D() is read once. For tail > 0, when it is false no session is compared: with scanAll
      // true the first provider's client is returned, otherwise the fallback.
      boolean enabled = U.D();
      try {
        // A null session never reaches the providers and gets the fallback field at once. This
        // also means the equals calls below always have a non-null receiver.
        if (session == null) {
          return (com.intellij.ide.L.F.k) com.jetbrains.codeWithMe.model.c.c(3026637368575103657L, combined)
              .get(this);
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      // owner is a field of this instance and registry is a field of owner. A no-argument method
      // on registry yields the collection whose iterator supplies the providers, in that
      // collection's own order.
      Object owner = com.jetbrains.codeWithMe.model.c.c(3026750114116152365L, combined).get(this);
      Object registry = com.jetbrains.codeWithMe.model.c.c(3043377604807037371L, combined).get(owner);
      Object[] valuesArgs = com.jetbrains.codeWithMe.model.c.d();
      Method valuesMethod = com.jetbrains.codeWithMe.model.c.d(3043493923791871383L, combined);
      Object values;
      try {
        values = valuesMethod.invoke(registry, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.c.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.c.d(3080252469298468532L, combined);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      outerLoop: while (true) {
        // The same method ids serve hasNext and next both for this iterator and for each
        // provider's entry iterator.
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.c.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.c.d(3077572495151564785L, combined);
        boolean matched;
        try {
          matched = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        nextItem: while (true) {
          Object item = null;
          int exhausted;
          if (matched) {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.c.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.c.d(3077604061456583846L, combined);
            try {
              item = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = 0;
          } else {
            // exhausted = 1 means the providers have run out; handleItem then returns the fallback
            // when tail > 0.
            exhausted = 1;
          }
          IllegalStateException failure;
          handleItem: while (true) {
            if (exhausted != 0) {
              // The fallback comes from the k-typed field, the same object that P_3 compares
              // against by identity.
              item = (com.intellij.ide.L.F.k) com.jetbrains.codeWithMe.model.c.c(3026637368575103657L, combined)
                  .get(this);
              if (tail > '\0') {
                return (com.intellij.ide.L.i) item;
              }
              exhausted = 0;
              continue;
            }
            U provider = (U) item;
            try {
              // matched first carries scanAll. true selects the walk over all of the provider's
              // entries; false selects the single check against the provider's primary object.
              matched = scanAll;
            } catch (IllegalStateException e) {
              failure = e;
              break;
            }
            matchLoop: while (true) {
              advance: {
                moveOn: {
                  checkMatch: {
                    IllegalStateException pending;
                    scanEntries: {
                      try {
                        // With tail 0 or U.D() false, no session is compared, and matched carries
                        // the scanAll value into the decision below.
                        if (tail <= '\0' || !enabled) {
                          break checkMatch;
                        }
                        if (!matched) {
                          break scanEntries;
                        }
                      } catch (IllegalStateException e) {
                        failure = e;
                        break;
                      }
                      Object[] entriesArgs = com.jetbrains.codeWithMe.model.c.a(entriesHigh, (char) entriesLow);
                      Method entriesMethod = com.jetbrains.codeWithMe.model.c.d(3053826121781234752L,
                          combined);
                      Iterable entries;
                      try {
                        entries = (Iterable) entriesMethod.invoke(provider, entriesArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The Iterable's iterator() is called directly, while its hasNext and next
                      // go through reflection.
                      Iterator entryIterator = entries.iterator();
                      while (true) {
                        Object[] entryHasNextArgs = com.jetbrains.codeWithMe.model.c.d();
                        Method entryHasNext = com.jetbrains.codeWithMe.model.c.d(3077572495151564785L,
                            combined);
                        boolean hasMore;
                        try {
                          hasMore = (Boolean) entryHasNext.invoke(entryIterator, entryHasNextArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (hasMore) {
                          Object[] entryNextArgs = com.jetbrains.codeWithMe.model.c.d();
                          Method entryNext = com.jetbrains.codeWithMe.model.c.d(3077604061456583846L,
                              combined);
                          Object next;
                          try {
                            next = entryNext.invoke(entryIterator, entryNextArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          com.intellij.ide.L.e entry = (com.intellij.ide.L.e) next;
                          Object[] sessionArgs = com.jetbrains.codeWithMe.model.c.a(sessionKey);
                          Method sessionMethod = com.jetbrains.codeWithMe.model.c.d(3069918723508166411L,
                              combined);
                          com.intellij.ide.L.Z entrySession;
                          try {
                            entrySession = (com.intellij.ide.L.Z) sessionMethod.invoke(entry, sessionArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // session is non-null here, so an entry whose session is null simply
                          // does not match.
                          matched = session.equals(entrySession);
                          if (!enabled) {
                            continue nextItem;
                          }
                          try {
                            // For key 0 or below, a match is not acted on here; control goes back
                            // to the start of matchLoop instead of returning.
                            if (key <= 0L) {
                              continue matchLoop;
                            }
                            // With a positive key, the first entry whose session equals the
                            // caller's makes this provider's client the result. Later entries and
                            // providers are not looked at.
                            if (matched) {
                              Object[] clientArgs = com.jetbrains.codeWithMe.model.c.a(clientKey);
                              Method clientMethod = com.jetbrains.codeWithMe.model.c.d(3054587288419881138L,
                                  combined);
                              try {
                                return (com.intellij.ide.L.i) clientMethod.invoke(provider, clientArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            }
                          } catch (IllegalStateException e) {
                            throw unwrap(e);
                          }
                          if (enabled) {
                            continue;
                          }
                        }
                        try {
                          // The entries ran out without a match. With U.D() true, a positive key
                          // goes on to the next provider through moveOn and key 0 through advance;
                          // both paths end at continue outerLoop.
                          matched = enabled;
                          if (key >= 0L) {
                            if (key > 0L) {
                              if (!matched) {
                                break;
                              }
                              break moveOn;
                            }
                            break advance;
                          }
                          continue nextItem;
                        } catch (IllegalStateException e) {
                          pending = e;
                          throw unwrap(pending);
                        }
                      }
                    }
                    try {
                      // This is the single check used when scanAll is false: only the session of
                      // the provider's primary object decides the match.
                      Object[] primaryArgs = com.jetbrains.codeWithMe.model.c.a(primaryKey);
                      Method primaryMethod = com.jetbrains.codeWithMe.model.c.d(3053466919078251239L,
                          combined);
                      Object primary;
                      try {
                        primary = primaryMethod.invoke(provider, primaryArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] primarySessionArgs = com.jetbrains.codeWithMe.model.c.a(sessionKey);
                      Method primarySessionMethod = com.jetbrains.codeWithMe.model.c.d(3069918723508166411L,
                          combined);
                      com.intellij.ide.L.Z primarySession;
                      try {
                        primarySession = (com.intellij.ide.L.Z) primarySessionMethod.invoke(primary,
                            primarySessionArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      matched = session.equals(primarySession);
                      break checkMatch;
                    } catch (IllegalStateException e) {
                      pending = e;
                    }
                    throw unwrap(pending);
                  }
                  try {
                    // A match returns the provider's client only when tail > 0; otherwise the
                    // decision falls to the bottom of matchLoop.
                    if (tail <= '\0') {
                      break advance;
                    }
                    if (matched) {
                      Object[] clientArgs = com.jetbrains.codeWithMe.model.c.a(clientKey);
                      Method clientMethod = com.jetbrains.codeWithMe.model.c.d(3054587288419881138L,
                          combined);
                      try {
                        return (com.intellij.ide.L.i) clientMethod.invoke(provider, clientArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                  } catch (IllegalStateException e) {
                    throw unwrap(e);
                  }
                }
                // When a provider does not match, matched takes the U.D() value. true goes on to
                // the next provider; false ends the search with the fallback.
                matched = enabled;
              }
              // exhausted = 1 reuses the end-of-providers branch, which returns the fallback when
              // tail > 0.
              if (!matched) {
                exhausted = 1;
                continue handleItem;
              }
              continue outerLoop;
            }
            break;
          }
          throw unwrap(failure);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a failed null check of the given kind and throws it.
  private static void P(int kind) {
    // Every decodeString call here passes the same seed; the id argument picks the table entry,
    // and kind decides which ids are used.
    long seed = 4198109179311L;
    boolean shortcut = U.v();
    String pattern;
    choosePattern: {
      try {
        // This walk-through follows the path where U.v() is false. Kind 3 takes one format
        // pattern; every other kind takes the other.
        switch (kind) {
          case 3:
            break;
          default:
            pattern = decodeString(1926073650 + 29480, -1926073650 + -(char) -23953, (int) seed);
            break choosePattern;
        }
      } catch (IllegalStateException thrown) {
        throw unwrap(thrown);
      }
      pattern = decodeString(1926073650 + 29481, -1926073650 + -(char) -29765, (int) seed);
    }
    int argCount;
    countArgs: {
      IllegalStateException thrown;
      try {
        argCount = kind;
        if (shortcut) {
          break countArgs;
        }
        // Kind 3 formats three arguments and every other kind two, which sets the size of args.
        switch (argCount) {
          case 3:
            argCount = 3;
            break countArgs;
          default:
            break;
        }
      } catch (IllegalStateException caught) {
        try {
          throw unwrap(caught);
        } catch (IllegalStateException raised) {
          thrown = raised;
          throw unwrap(thrown);
        }
      }
      try {
        argCount = 2;
        break countArgs;
      } catch (IllegalStateException caught) {
        thrown = caught;
      }
      throw unwrap(thrown);
    }
    Object[] args;
    fillFirst: {
      IllegalStateException thrown;
      firstForCheck: {
        IllegalStateException caught;
        firstFailed: {
          try {
            args = new Object[argCount];
            if (shortcut) {
              break fillFirst;
            }
            // The first argument also has two choices: one for kind 3, and one shared by all other
            // kinds.
            switch (kind) {
              case 3:
                break firstForCheck;
              default:
                break;
            }
          } catch (IllegalStateException raised) {
            try {
              throw unwrap(raised);
            } catch (IllegalStateException error) {
              caught = error;
              break firstFailed;
            }
          }
          try {
            try {
              args[0] = decodeString(1926073650 + 29478, -1926073650 + -(char) -15590, (int) seed);
              if (shortcut) {
                break firstForCheck;
              }
              break fillFirst;
            } catch (IllegalStateException raised) {
              caught = raised;
            }
          } catch (IllegalStateException raised) {
            thrown = raised;
            throw unwrap(thrown);
          }
        }
        try {
          throw unwrap(caught);
        } catch (IllegalStateException raised) {
          thrown = raised;
          throw unwrap(thrown);
        }
      }
      try {
        args[0] = decodeString(1926073650 + 29479, -1926073650 + -(char) -26750, (int) seed);
        break fillFirst;
      } catch (IllegalStateException caught) {
        thrown = caught;
      }
      throw unwrap(thrown);
    }
    fillSecond: {
      IllegalStateException thrown;
      caseFive: {
        IllegalStateException caught;
        failedFour: {
          caseFour: {
            IllegalStateException raised;
            failedThree: {
              caseThree: {
                IllegalStateException error;
                failedTwo: {
                  caseTwo: {
                    IllegalStateException problem;
                    failedOne: {
                      try {
                        // The second argument has its own table entry for each kind from 1 to 5.
                        // Kind 0 and any kind not listed share the default entry.
                        switch (kind) {
                          case 1:
                            break;
                          case 2:
                            break caseTwo;
                          case 3:
                            break caseThree;
                          case 4:
                            break caseFour;
                          case 5:
                            break caseFive;
                          default:
                            args[1] = decodeString(1926073650 + 29484, 1926073650 + (char) -27141,
                                (int) seed);
                            if (shortcut) {
                              break;
                            }
                            break fillSecond;
                        }
                      } catch (IllegalStateException cause) {
                        try {
                          throw unwrap(cause);
                        } catch (IllegalStateException ex) {
                          problem = ex;
                          break failedOne;
                        }
                      }
                      try {
                        try {
                          args[1] = decodeString(1926073650 + 29485, 1926073650 + (char) -8423, (int) seed);
                          if (shortcut) {
                            break caseTwo;
                          }
                          break fillSecond;
                        } catch (IllegalStateException cause) {
                          problem = cause;
                        }
                      } catch (IllegalStateException cause) {
                        error = cause;
                        break failedTwo;
                      }
                    }
                    try {
                      throw unwrap(problem);
                    } catch (IllegalStateException cause) {
                      error = cause;
                      break failedTwo;
                    }
                  }
                  try {
                    try {
                      args[1] = decodeString(1926073650 + 29482, -1926073650 + -(char) -9022, (int) seed);
                      if (shortcut) {
                        break caseThree;
                      }
                      break fillSecond;
                    } catch (IllegalStateException problem) {
                      error = problem;
                    }
                  } catch (IllegalStateException problem) {
                    raised = problem;
                    break failedThree;
                  }
                }
                try {
                  throw unwrap(error);
                } catch (IllegalStateException problem) {
                  raised = problem;
                  break failedThree;
                }
              }
              try {
                try {
                  args[1] = decodeString(1926073650 + 29483, -1926073650 + -(char) -16675, (int) seed);
                  if (shortcut) {
                    break caseFour;
                  }
                  break fillSecond;
                } catch (IllegalStateException error) {
                  raised = error;
                }
              } catch (IllegalStateException error) {
                caught = error;
                break failedFour;
              }
            }
            try {
              throw unwrap(raised);
            } catch (IllegalStateException error) {
              caught = error;
              break failedFour;
            }
          }
          try {
            try {
              args[1] = decodeString(1926073650 + 29472, 1926073650 + (char) -26017, (int) seed);
              if (shortcut) {
                break caseFive;
              }
              break fillSecond;
            } catch (IllegalStateException raised) {
              caught = raised;
            }
          } catch (IllegalStateException raised) {
            thrown = raised;
            throw unwrap(thrown);
          }
        }
        try {
          throw unwrap(caught);
        } catch (IllegalStateException raised) {
          thrown = raised;
          throw unwrap(thrown);
        }
      }
      try {
        args[1] = decodeString(1926073650 + 29473, -1926073650 + -(char) -31595, (int) seed);
        break fillSecond;
      } catch (IllegalStateException caught) {
        thrown = caught;
      }
      throw unwrap(thrown);
    }
    fillThird: {
      IllegalStateException thrown;
      try {
        // Only kind 3 fills a third slot, matching its three-slot array.
        switch (kind) {
          case 3:
            break;
          default:
            if (shortcut) {
              break;
            }
            break fillThird;
        }
      } catch (IllegalStateException caught) {
        try {
          throw unwrap(caught);
        } catch (IllegalStateException raised) {
          thrown = raised;
          throw unwrap(thrown);
        }
      }
      try {
        args[2] = decodeString(1926073650 + 29470, -1926073650 + -(char) -32289, (int) seed);
        break fillThird;
      } catch (IllegalStateException caught) {
        thrown = caught;
      }
      throw unwrap(thrown);
    }
    RuntimeException exception;
    chooseException: {
      String message;
      try {
        // String.format fills the pattern's placeholders from args in order. Surplus arguments are
        // ignored, and a missing one raises an IllegalFormatException subclass.
        message = String.format(pattern, args);
        // Kind 3 becomes an IllegalArgumentException and every other kind an
        // IllegalStateException, so the method never returns normally. For example, kind 1 takes
        // the shared pattern, the shared first argument and its own second argument, and is thrown
        // as an IllegalStateException with a two-argument message.
        switch (kind) {
          case 3:
            break;
          default:
            exception = new IllegalStateException(message);
            break chooseException;
        }
      } catch (IllegalStateException caught) {
        throw unwrap(caught);
      }
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Returns the exception it is given, so throw unwrap(e) rethrows e itself with its original
   * stack trace.
   */
  private static IllegalStateException unwrap(IllegalStateException ex) {
    return ex;
  }

  // Decodes an entry of the string table and caches the result.
  private static String decodeString(int id, int flags, int seed) {
    // The index is the low 16 bits of id ^ seed ^ 0x6df5 and must fall within the 11-slot table,
    // or the array access throws. flags plays no part in the index, so the first call for an index
    // fixes the cached string, and later calls with other flags get that same string.
    int index = (id ^ seed ^ 0x6df5) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int mix;
      // The low byte of the first stored char, read before any char is changed, picks mix from a
      // fixed table of 256 values. mix sets the starting point of both running keys.
      switch (chars[0] & 0xff) {
        case 0:
          mix = 161;
          break;
        case 1:
          mix = 171;
          break;
        case 2:
          mix = 50;
          break;
        case 3:
          mix = 7;
          break;
        case 4:
          mix = 200;
          break;
        case 5:
          mix = 237;
          break;
        case 6:
          mix = 61;
          break;
        case 7:
          mix = 127;
          break;
        case 8:
          mix = 117;
          break;
        case 9:
          mix = 28;
          break;
        case 10:
          mix = 168;
          break;
        case 11:
          mix = 242;
          break;
        case 12:
          mix = 16;
          break;
        case 13:
          mix = 78;
          break;
        case 14:
          mix = 112;
          break;
        case 15:
          mix = 34;
          break;
        case 16:
          mix = 235;
          break;
        case 17:
          mix = 206;
          break;
        case 18:
          mix = 170;
          break;
        case 19:
          mix = 41;
          break;
        case 20:
          mix = 107;
          break;
        case 21:
          mix = 66;
          break;
        case 22:
          mix = 74;
          break;
        case 23:
          mix = 248;
          break;
        case 24:
          mix = 164;
          break;
        case 25:
          mix = 102;
          break;
        case 26:
          mix = 9;
          break;
        case 27:
          mix = 158;
          break;
        case 28:
          mix = 23;
          break;
        case 29:
          mix = 216;
          break;
        case 30:
          mix = 226;
          break;
        case 31:
          mix = 21;
          break;
        case 32:
          mix = 110;
          break;
        case 33:
          mix = 94;
          break;
        case 34:
          mix = 234;
          break;
        case 35:
          mix = 183;
          break;
        case 36:
          mix = 192;
          break;
        case 37:
          mix = 240;
          break;
        case 38:
          mix = 106;
          break;
        case 39:
          mix = 83;
          break;
        case 40:
          mix = 99;
          break;
        case 41:
          mix = 79;
          break;
        case 42:
          mix = 159;
          break;
        case 43:
          mix = 196;
          break;
        case 44:
          mix = 208;
          break;
        case 45:
          mix = 232;
          break;
        case 46:
          mix = 51;
          break;
        case 47:
          mix = 160;
          break;
        case 48:
          mix = 86;
          break;
        case 49:
          mix = 100;
          break;
        case 50:
          mix = 77;
          break;
        case 51:
          mix = 239;
          break;
        case 52:
          mix = 1;
          break;
        case 53:
          mix = 92;
          break;
        case 54:
          mix = 180;
          break;
        case 55:
          mix = 24;
          break;
        case 56:
          mix = 67;
          break;
        case 57:
          mix = 17;
          break;
        case 58:
          mix = 22;
          break;
        case 59:
          mix = 136;
          break;
        case 60:
          mix = 72;
          break;
        case 61:
          mix = 120;
          break;
        case 62:
          mix = 12;
          break;
        case 63:
          mix = 70;
          break;
        case 64:
          mix = 68;
          break;
        case 65:
          mix = 80;
          break;
        case 66:
          mix = 188;
          break;
        case 67:
          mix = 0;
          break;
        case 68:
          mix = 244;
          break;
        case 69:
          mix = 96;
          break;
        case 70:
          mix = 131;
          break;
        case 71:
          mix = 157;
          break;
        case 72:
          mix = 220;
          break;
        case 73:
          mix = 57;
          break;
        case 74:
          mix = 245;
          break;
        case 75:
          mix = 250;
          break;
        case 76:
          mix = 90;
          break;
        case 77:
          mix = 20;
          break;
        case 78:
          mix = 139;
          break;
        case 79:
          mix = 2;
          break;
        case 80:
          mix = 30;
          break;
        case 81:
          mix = 69;
          break;
        case 82:
          mix = 122;
          break;
        case 83:
          mix = 141;
          break;
        case 84:
          mix = 33;
          break;
        case 85:
          mix = 113;
          break;
        case 86:
          mix = 176;
          break;
        case 87:
          mix = 195;
          break;
        case 88:
          mix = 238;
          break;
        case 89:
          mix = 32;
          break;
        case 90:
          mix = 182;
          break;
        case 91:
          mix = 132;
          break;
        case 92:
          mix = 189;
          break;
        case 93:
          mix = 109;
          break;
        case 94:
          mix = 60;
          break;
        case 95:
          mix = 217;
          break;
        case 96:
          mix = 215;
          break;
        case 97:
          mix = 169;
          break;
        case 98:
          mix = 241;
          break;
        case 99:
          mix = 84;
          break;
        case 100:
          mix = 93;
          break;
        case 101:
          mix = 186;
          break;
        case 102:
          mix = 114;
          break;
        case 103:
          mix = 85;
          break;
        case 104:
          mix = 166;
          break;
        case 105:
          mix = 25;
          break;
        case 106:
          mix = 5;
          break;
        case 107:
          mix = 221;
          break;
        case 108:
          mix = 212;
          break;
        case 109:
          mix = 58;
          break;
        case 110:
          mix = 143;
          break;
        case 111:
          mix = 243;
          break;
        case 112:
          mix = 193;
          break;
        case 113:
          mix = 82;
          break;
        case 114:
          mix = 75;
          break;
        case 115:
          mix = 138;
          break;
        case 116:
          mix = 73;
          break;
        case 117:
          mix = 172;
          break;
        case 118:
          mix = 246;
          break;
        case 119:
          mix = 115;
          break;
        case 120:
          mix = 89;
          break;
        case 121:
          mix = 140;
          break;
        case 122:
          mix = 167;
          break;
        case 123:
          mix = 201;
          break;
        case 124:
          mix = 59;
          break;
        case 125:
          mix = 62;
          break;
        case 126:
          mix = 247;
          break;
        case 127:
          mix = 76;
          break;
        case 128:
          mix = 222;
          break;
        case 129:
          mix = 15;
          break;
        case 130:
          mix = 177;
          break;
        case 131:
          mix = 228;
          break;
        case 132:
          mix = 19;
          break;
        case 133:
          mix = 39;
          break;
        case 134:
          mix = 224;
          break;
        case 135:
          mix = 225;
          break;
        case 136:
          mix = 130;
          break;
        case 137:
          mix = 45;
          break;
        case 138:
          mix = 81;
          break;
        case 139:
          mix = 165;
          break;
        case 140:
          mix = 179;
          break;
        case 141:
          mix = 97;
          break;
        case 142:
          mix = 87;
          break;
        case 143:
          mix = 123;
          break;
        case 144:
          mix = 223;
          break;
        case 145:
          mix = 10;
          break;
        case 146:
          mix = 249;
          break;
        case 147:
          mix = 26;
          break;
        case 148:
          mix = 163;
          break;
        case 149:
          mix = 255;
          break;
        case 150:
          mix = 40;
          break;
        case 151:
          mix = 153;
          break;
        case 152:
          mix = 204;
          break;
        case 153:
          mix = 173;
          break;
        case 154:
          mix = 154;
          break;
        case 155:
          mix = 236;
          break;
        case 156:
          mix = 101;
          break;
        case 157:
          mix = 42;
          break;
        case 158:
          mix = 44;
          break;
        case 159:
          mix = 146;
          break;
        case 160:
          mix = 191;
          break;
        case 161:
          mix = 203;
          break;
        case 162:
          mix = 56;
          break;
        case 163:
          mix = 150;
          break;
        case 164:
          mix = 194;
          break;
        case 165:
          mix = 147;
          break;
        case 166:
          mix = 95;
          break;
        case 167:
          mix = 175;
          break;
        case 168:
          mix = 46;
          break;
        case 169:
          mix = 218;
          break;
        case 170:
          mix = 65;
          break;
        case 171:
          mix = 35;
          break;
        case 172:
          mix = 27;
          break;
        case 173:
          mix = 144;
          break;
        case 174:
          mix = 116;
          break;
        case 175:
          mix = 118;
          break;
        case 176:
          mix = 105;
          break;
        case 177:
          mix = 198;
          break;
        case 178:
          mix = 254;
          break;
        case 179:
          mix = 148;
          break;
        case 180:
          mix = 31;
          break;
        case 181:
          mix = 227;
          break;
        case 182:
          mix = 251;
          break;
        case 183:
          mix = 181;
          break;
        case 184:
          mix = 252;
          break;
        case 185:
          mix = 199;
          break;
        case 186:
          mix = 11;
          break;
        case 187:
          mix = 8;
          break;
        case 188:
          mix = 43;
          break;
        case 189:
          mix = 162;
          break;
        case 190:
          mix = 3;
          break;
        case 191:
          mix = 104;
          break;
        case 192:
          mix = 133;
          break;
        case 193:
          mix = 111;
          break;
        case 194:
          mix = 98;
          break;
        case 195:
          mix = 88;
          break;
        case 196:
          mix = 209;
          break;
        case 197:
          mix = 49;
          break;
        case 198:
          mix = 142;
          break;
        case 199:
          mix = 54;
          break;
        case 200:
          mix = 202;
          break;
        case 201:
          mix = 125;
          break;
        case 202:
          mix = 4;
          break;
        case 203:
          mix = 213;
          break;
        case 204:
          mix = 38;
          break;
        case 205:
          mix = 124;
          break;
        case 206:
          mix = 190;
          break;
        case 207:
          mix = 103;
          break;
        case 208:
          mix = 185;
          break;
        case 209:
          mix = 214;
          break;
        case 210:
          mix = 64;
          break;
        case 211:
          mix = 14;
          break;
        case 212:
          mix = 63;
          break;
        case 213:
          mix = 178;
          break;
        case 214:
          mix = 231;
          break;
        case 215:
          mix = 134;
          break;
        case 216:
          mix = 155;
          break;
        case 217:
          mix = 137;
          break;
        case 218:
          mix = 205;
          break;
        case 219:
          mix = 13;
          break;
        case 220:
          mix = 55;
          break;
        case 221:
          mix = 152;
          break;
        case 222:
          mix = 219;
          break;
        case 223:
          mix = 145;
          break;
        case 224:
          mix = 36;
          break;
        case 225:
          mix = 52;
          break;
        case 226:
          mix = 53;
          break;
        case 227:
          mix = 37;
          break;
        case 228:
          mix = 211;
          break;
        case 229:
          mix = 29;
          break;
        case 230:
          mix = 229;
          break;
        case 231:
          mix = 47;
          break;
        case 232:
          mix = 210;
          break;
        case 233:
          mix = 187;
          break;
        case 234:
          mix = 197;
          break;
        case 235:
          mix = 129;
          break;
        case 236:
          mix = 121;
          break;
        case 237:
          mix = 91;
          break;
        case 238:
          mix = 149;
          break;
        case 239:
          mix = 184;
          break;
        case 240:
          mix = 156;
          break;
        case 241:
          mix = 128;
          break;
        case 242:
          mix = 126;
          break;
        case 243:
          mix = 233;
          break;
        case 244:
          mix = 108;
          break;
        case 245:
          mix = 71;
          break;
        case 246:
          mix = 6;
          break;
        case 247:
          mix = 119;
          break;
        case 248:
          mix = 18;
          break;
        case 249:
          mix = 135;
          break;
        case 250:
          mix = 48;
          break;
        case 251:
          mix = 230;
          break;
        case 252:
          mix = 207;
          break;
        case 253:
          mix = 151;
          break;
        case 254:
          mix = 174;
          break;
        default:
          mix = 253;
          break;
      }
      int offset = mix;
      int combinedKey;
      // Two starting keys come from flags ^ seed: its low byte minus mix for even positions, and
      // its second byte minus mix for odd ones, each wrapped into 0 to 255. For example, a low
      // byte of 16 with mix 161 gives 16 - 161 = -145, and adding 256 gives 111.
      int evenKey = ((combinedKey = flags ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // (combinedKey & 0xffff) >>> 8 keeps bits 8 to 15, so the odd key never depends on the upper
      // half of the int.
      int oddKey = ((combinedKey & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions run separate key chains, each fed by its own side's decoded chars,
      // so the string has to be decoded front to back in one pass.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char original = chars[at];
        if (parity == 0) {
          chars[at] = (char) (original ^ evenKey);
          // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by three, so 1 becomes 32. The
          // char just decoded, not the stored one, is then mixed in, so the next even position's
          // key depends on this char's decoded value.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (original ^ oddKey);
          // The odd chain updates the same way from odd positions only, so a change to one even
          // char never alters how odd chars decode.
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The cache is written without locking. Two threads decoding the same index with the same
      // arguments compute the same string, and intern makes equal strings share one instance.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so it never fails at run time and the original
    // throwable goes out unchanged. The RuntimeException return type is never produced; it lets
    // callers write throw sneakyThrow(t), so the compiler sees that path end.
    throw (T) thrown;
  }
}
