package com.intellij.ide.releaseinfo;

import com.intellij.account.assets.AssetFile;
import com.intellij.account.assets.AssetGroup;
import com.intellij.ide.validation.Connector;
import com.intellij.ide.validation.EventFilter;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies release data and asset checks for the Connector interface: two date lookups read the
 * application info, createInfo packs a key into a new StatusEvent, and createChecker returns a
 * filter that answers true or false or throws. Most calls go through
 * ReflectionHelper.resolveMethod with a numeric id plus a key, are invoked, and have any
 * InvocationTargetException replaced by the callee's own throwable. The public reflective methods
 * send every throwable through rethrow, so checked ones escape unchanged. Messages come from
 * decodeString, which needs the two arrays the static initializer fills.
 */
public abstract class ReleaseInfoProvider implements Connector {
   /**
    * Encoded entries filled once by the static initializer; decodeString uses its computed slot to
    * pick one and decodes it with the caller's seed and key.
    */
   private static final String[] decodedStrings;
   /**
    * Decoded forms, one per slot of decodedStrings, filled on first use; a null entry means that
    * slot has not been decoded yet, and once set the same text is returned for every later request
    * for that slot.
    */
   private static final String[] decodedStringCache;

   // Unpacks the encoded string table used by decodeString.
   static {
      // Seven slots, the same size as the cache created at the end; count is the next free index
      // and rises by one for each finished chunk, so an eighth chunk would fail with an array
      // index error.
      String[] decoded = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = ""
              .length();
      // Length of the first chunk; each later length is the char stored right after the previous
      // chunk, so the packed text is a run of length-prefixed chunks.
      char chunkLength = '\u001f';
      // Starts at -1 because every chunk read first steps offset forward by one, which makes the
      // first read begin at index 0.
      int offset = -1;
      readChunks:
      while (true) {
         // Base value mixed into every per-position mask for chunks of the first block; chunks of
         // the second block use 81 instead.
         int salt = 2;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         // -1 marks chunks of the first block and 0 those of the second; the switch below uses
         // this to decide whether running out of data loads the next block or ends initialization.
         int stage = -1;
         while (true) {
            int currentStage = stage;
            // Decoding happens in place on this char array, which becomes the stored string once
            // every position has been processed.
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int end = charCount;
            char[] buffer = chars;
            int currentSalt = salt;
            int checkEnd;
            // checkEnd alternates between an end-of-chunk test and decoding one character; chunks
            // longer than one character start with the test.
            if (charCount <= 1) {
               checkEnd = 0;
            } else {
               checkEnd = 1;
            }
            while (true) {
               if (checkEnd != 0) {
                  // All characters processed: the decoded text is interned and stored in the next
                  // free slot.
                  if (end <= position) {
                     String value = new String(buffer).intern();
                     // Both cases store the value and move on to the next chunk while data
                     // remains; they differ only in what happens when the current block runs out.
                     switch (currentStage) {
                        case 0:
                           decoded[count++] = value;
                           // Skips past the chunk just decoded; if data remains, the char now at
                           // offset is the next chunk's length, and the break leads to the salt-81
                           // read below.
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           // The second block is exhausted, so both final arrays are published and
                           // the whole loop ends.
                           decodedStrings = decoded;
                           decodedStringCache = new String[7];
                           break readChunks;
                        default:
                           decoded[count++] = value;
                           // Same advance as in the second block, but a remaining chunk restarts
                           // the outer loop, which resets salt to 2 and stage to -1.
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue readChunks;
                           }
                           // First block exhausted: switches to the second block with its own
                           // first-chunk length and resets offset to -1 before the read below.
                           packed = "";
                           packedLength = ""
                                   .length();
                           chunkLength = '\u0016';
                           offset = -1;
                           break;
                     }
                     // Reached after either case above; stepping offset forward skips the length
                     // char, or moves from -1 to 0, before the next chunk is cut out.
                     salt = 81;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     stage = 0;
                     break;
                  }
                  // Not at the end yet, so the next pass decodes the character at position.
                  checkEnd = 0;
                  continue;
               }
               int saltValue = currentSalt;
               char[] target = buffer;
               int targetIndex = position;
               while (true) {
                  char original = target[targetIndex];
                  int mask;
                  // The mask depends only on the position modulo 7, so positions 0, 7, 14 and so
                  // on share the value 23.
                  switch (position % 7) {
                     case 0:
                        mask = 23;
                        break;
                     case 1:
                        mask = 9;
                        break;
                     case 2:
                        mask = 75;
                        break;
                     case 3:
                        mask = 78;
                        break;
                     case 4:
                        mask = 67;
                        break;
                     case 5:
                        mask = 58;
                        break;
                     default:
                        mask = 114;
                        break;
                  }
                  // Each character is xored with salt ^ mask; for example position 0 of a
                  // first-block chunk uses 2 ^ 23 = 21, and position 2 of a second-block chunk
                  // uses 81 ^ 75 = 26.
                  target[targetIndex] = (char) (original ^ (saltValue ^ mask));
                  position++;
                  // Both salts set above are non-zero, so this leaves after exactly one character
                  // and returns to the end-of-chunk test.
                  if (currentSalt != 0) {
                     checkEnd = 1;
                     break;
                  }
                  saltValue = currentSalt;
                  target = buffer;
                  targetIndex = currentSalt;
               }
            }
         }
      }
   }

   /**
    * Maps a code into steps of 100 above 2000000, for example 5 to 2000500 and 0 to 2000000; codes
    * above 21454836 overflow int and wrap to negative values, and negative codes give results
    * below 2000000.
    */
   public static int toErrorCode(int code) {
      return 2000000 + code * 100;
   }

   /**
    * Builds a StatusEvent from the remaining arguments plus one long key: keyHigh moves up 16
    * bits, keyLow fills the low 16 bits, and the result is xored with a fixed constant. For
    * example keyHigh 1 and keyLow 2 give 0x10002, which becomes 0x7271f810d2e2; the top 16 bits of
    * keyHigh are lost in the shift. This reverses the high/low split that createChecker applies to
    * its keys.
    */
   @Override
   public StatusEvent createInfo(long keyHigh, String name, char keyLow, long value, String primary, String secondary, int count, String note, String tag, String extra) {
      return new StatusEvent(name, value, primary, secondary, count, note, tag, extra, (keyHigh << 16 | (long) keyLow << 48 >>> 48) ^ 0x7271f811d2e0L);
   }

   /**
    * Returns ApplicationInfoImpl.getShadowInstance() directly on each call and keeps no reference
    * of its own.
    */
   protected static ApplicationInfoEx getApplicationInfo() {
      return ApplicationInfoImpl.getShadowInstance();
   }

   /**
    * Finds the date in three reflective steps keyed by key: a static no-argument call yields the
    * ApplicationInfoEx, its major-release build Calendar is the receiver of a second no-argument
    * call whose result is cast to Date, and when key is positive and that Date is null a third
    * static call receives the argument 0. The date is then returned as found.
    */
   @Override
   @NotNull
   public Date getReleaseDate(long key) {
      // Two nested handlers: an IllegalStateException from any step is rethrown by the inner one
      // and then reaches the outer Throwable handler like every other failure, so all failures
      // leave through rethrow.
      try {
         try {
            Object[] infoArgs = ReflectionHelper.noArgs();
            // Resolution depends on both the fixed id and the caller's key; whatever it throws is
            // caught by the handlers below.
            Method infoMethod = ReflectionHelper.resolveMethod(-9146029979090264685L, key);

            ApplicationInfoEx info;
            try {
               // Invoked with a null receiver, so the resolved method is static; an exception it
               // throws arrives wrapped in InvocationTargetException and is unwrapped here so
               // callers see the original.
               info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // The Calendar is the receiver of the next call rather than an argument to it.
            Calendar buildDate = info.getMajorReleaseBuildDate();
            Object[] dateArgs = ReflectionHelper.noArgs();
            Method dateMethod = ReflectionHelper.resolveMethod(-9104481628030012439L, key);

            Date date;
            try {
               date = (Date) dateMethod.invoke(buildDate, dateArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Only a positive key together with a null date triggers this call; for example key 5
            // with a null date invokes it, while key -5 goes straight to the return.
            if (key > 0L && date == null) {
               Object[] errorArgs = ReflectionHelper.args(0);
               Method errorMethod = ReflectionHelper.resolveMethod(-9146080177720459330L, key);

               try {
                  errorMethod.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return date;
         } catch (IllegalStateException e) {
            // unwrap returns its argument, so the same IllegalStateException is thrown on and
            // caught by the outer handler.
            throw unwrap(e);
         }
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword only tells the compiler this path ends.
         throw rethrow(thrown);
      }
   }

   /**
    * Same pattern as getReleaseDate without the null check: the ApplicationInfoEx from a static
    * reflective call supplies its build time as an Instant, which is the single argument of a
    * second static call. That call's result is cast to Date, so a result of another type fails
    * with ClassCastException, which is rethrown like any other failure.
    */
   @Override
   public Date getBuildTime(long key) {
      try {
         Object[] infoArgs = ReflectionHelper.noArgs();
         Method infoMethod = ReflectionHelper.resolveMethod(-3602155601131990397L, key);
         ApplicationInfoEx info;

         try {
            // Null receiver again, so the resolved method is static; its own exception replaces
            // the InvocationTargetException wrapper.
            info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The build time is converted with toInstant before being packed as the only argument.
         Object[] dateArgs = ReflectionHelper.args(info.getBuildTime().toInstant());
         Method dateMethod = ReflectionHelper.resolveMethod(-3602020533247755042L, key);

         Object date;
         try {
            date = dateMethod.invoke(null, dateArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return (Date) date;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Returns a filter lambda that checks one asset per call. Each call derives its keys from one
    * fixed base, reads Environment.isEnabled once, then runs stages in order: null test,
    * AssetGroup, RequestEvent, StatusEvent, and a last stage on the Boolean left in result. A
    * stage passes the asset on, returns a boolean, or throws, and every throwable leaves through
    * rethrow.
    */
   @Override
   public EventFilter createChecker() {
      return asset -> {
         try {
            // Base key for this filter; each derived key below is this value xored with its own
            // constant, and the base itself is the key passed to every resolveMethod call.
            long key = 26010814926574L;
            long messageKey = key ^ 0x5f5040f1b306L;
            // Splits a key into its upper part and its low 16 bits, for example 0x123456789abc
            // into 0x12345678 and 0x9abc; createInfo's shifts rejoin such a pair.
            long messageKeyHigh = messageKey >>> 16;
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long proxyKey = key ^ 0x6a6ca5a272beL;
            long proxyKeyHigh = proxyKey >>> 16;
            int proxyKeyLow = (int) (proxyKey << 48 >>> 48);
            long infoKey = key ^ 0x7b2393ffb366L;
            long nameKey = key ^ 0x68076af7963bL;
            long checkKey = key ^ 0x23f2cce60b43L;
            long resultKey = key ^ 0x779d2ea6de08L;
            long validityKey = key ^ 0x29279108fde5L;
            long statusKey = key ^ 0x4be6ee0faa8aL;
            long statusKeyHigh = statusKey >>> 16;
            int statusKeyLow = (int) (statusKey << 48 >>> 48);
            long textKey = key ^ 0x755ea4a39cfbL;
            long idKey = key ^ 0x7ebdec9e5e5bL;
            long digestKey = key ^ 0x398f815a4b7aL;
            long dateKey = key ^ 0x2b3bb8dab97eL;
            long expiredKey = key ^ 0x35151d1575f6L;
            // When this is false every stage skips its checks, so the filter returns whether the
            // asset is an AssetGroup, makes no reflective call, and gives false for a null asset.
            boolean enabled = Environment.isEnabled();
            AssetFile current;
            resolved: {
               nonNull: {
                  ValidationException failure;
                  try {
                     if (false) {
                        throw (ValidationException) null;
                     }
                     current = asset;
                     // Disabled: leaves with current already set, skipping the null test.
                     if (!enabled) {
                        break resolved;
                     }
                     // A null asset with checks enabled falls through to the return below.
                     if (current != null) {
                        break nonNull;
                     }
                  } catch (ValidationException caught) {
                     try {
                        throw unwrap(caught);
                     } catch (ValidationException rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                     }
                  }
                  try {
                     if (false) {
                        throw (ValidationException) null;
                     }
                     // With checks enabled a null asset is rejected with false rather than an
                     // exception.
                     return false;
                  } catch (ValidationException caught) {
                     failure = caught;
                  }
                  throw unwrap(failure);
               }
               current = asset;
            }
            boolean result;
            groupChecked: {
               notGroup: {
                  ValidationException failure;
                  try {
                     if (false) {
                        throw (ValidationException) null;
                     }
                     // result holds the AssetGroup test; with checks enabled an AssetGroup throws
                     // below, and anything else moves on to the RequestEvent test.
                     result = current instanceof AssetGroup;
                     if (!enabled) {
                        break groupChecked;
                     }
                     if (!result) {
                        break notGroup;
                     }
                  } catch (ValidationException caught) {
                     try {
                        throw unwrap(caught);
                     } catch (ValidationException rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                     }
                  }
                  try {
                     // The message comes from a static reflective call fed the split message key,
                     // a decoded string and an empty argument array; the three other message sites
                     // in the filter use the same call with other decodeString ids.
                     Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, (char) messageKeyLow,
                             decodeString(-492954270 - 22169, 492954270 + (char) -25324, (int) key), new Object[0]);
                     Method messageMethod = ReflectionHelper.resolveMethod(5731400359451480746L, key);
                     String message;
                     try {
                        message = (String) messageMethod.invoke(null, messageArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // The exception is caught just below and rethrown as the same object, so with
                     // checks enabled an AssetGroup ends the filter with this ValidationException
                     // unless building the message fails first.
                     throw new ValidationException(message);
                  } catch (ValidationException caught) {
                     failure = caught;
                  }
                  throw unwrap(failure);
               }
               // Only reached for assets that are not AssetGroups; result now selects the
               // RequestEvent stage.
               result = asset instanceof RequestEvent;
            }
            requestChecked: {
               notRequest: {
                  try {
                     if (false) {
                        throw (ValidationException) null;
                     }
                     if (!enabled) {
                        break requestChecked;
                     }
                     // Non-request assets skip to the StatusEvent test at the end of this block.
                     if (!result) {
                        break notRequest;
                     }
                  } catch (ValidationException caught) {
                     throw unwrap(caught);
                  }
                  // The cast cannot fail here because result is the RequestEvent test that just
                  // passed.
                  RequestEvent request = (RequestEvent) asset;
                  // Obtains a ProxyResult from the request using the split proxy key; the request
                  // checks below run against this object.
                  Object[] proxyArgs = ReflectionHelper.args(proxyKeyHigh, (char) proxyKeyLow);
                  Method proxyMethod = ReflectionHelper.resolveMethod(5734258987417012085L, key);
                  ProxyResult proxy;
                  try {
                     proxy = (ProxyResult) proxyMethod.invoke(request, proxyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  firstCheck: {
                     firstPassed: {
                        ValidationException failure;
                        try {
                           // First request check: a name taken from the info object returned by a
                           // call on this is wrapped in a NamedValue and handed to the proxy with
                           // checkKey; only Boolean.TRUE passes, so false, null or any other
                           // object fails.
                           Boolean expected = Boolean.TRUE;
                           Object[] infoArgs = ReflectionHelper.args(infoKey);
                           Method infoMethod = ReflectionHelper.resolveMethod(5736212169873182347L, key);
                           Object info;
                           try {
                              info = infoMethod.invoke(this, infoArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                           Object[] nameArgs = ReflectionHelper.args(nameKey);
                           Method nameMethod = ReflectionHelper.resolveMethod(5736000345916640296L, key);
                           String name;
                           try {
                              name = (String) nameMethod.invoke(info, nameArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                           // The same method id is resolved for the NamedValue, Transformer,
                           // Fetcher and CloseRequest calls, each taking a handler object and
                           // checkKey.
                           Object[] checkArgs = ReflectionHelper.args(new NamedValue(name), checkKey);
                           Method checkMethod = ReflectionHelper.resolveMethod(5734308326800276848L, key);
                           Object checked;
                           try {
                              checked = checkMethod.invoke(proxy, checkArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                           result = expected.equals(checked);
                           if (!enabled) {
                              break firstCheck;
                           }
                           // Passing skips the failure block and continues at the Function step
                           // after it.
                           if (result) {
                              break firstPassed;
                           }
                        } catch (ValidationException caught) {
                           try {
                              throw unwrap(caught);
                           } catch (ValidationException rethrown) {
                              failure = rethrown;
                              throw unwrap(failure);
                           }
                        }
                        try {
                           // First check failed: a SessionException carrying the second decoded
                           // message ends the filter.
                           Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, (char) messageKeyLow,
                                   decodeString(-492954270 - 22170, 492954270 + (char) -32154, (int) key), new Object[0]);
                           Method messageMethod = ReflectionHelper.resolveMethod(5731400359451480746L, key);
                           String message;
                           try {
                              message = (String) messageMethod.invoke(null, messageArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                           throw new SessionException(message);
                        } catch (ValidationException caught) {
                           failure = caught;
                        }
                        throw unwrap(failure);
                     }
                     Boolean expected = Boolean.TRUE;
                     // A static field's value, resolved by its own id, goes with a null first
                     // argument and an empty Class array to a static call whose result must be a
                     // Function, or the cast below fails.
                     Object[] functionArgs = ReflectionHelper.args(null, new Class[]{},
                             ReflectionHelper.resolveField(5596628632360171839L, key).get(null));
                     Method functionMethod = ReflectionHelper.resolveMethod(5493772021740321964L, key);
                     Object functionObject;
                     try {
                        functionObject = functionMethod.invoke(null, functionArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Function function = (Function) functionObject;
                     // The proxy handles a Transformer; that result is passed through the
                     // Function, and the Function's output is wrapped with resultKey in a new
                     // ProxyResult.
                     Object[] transformArgs = ReflectionHelper.args(new Transformer(), checkKey);
                     Method transformMethod = ReflectionHelper.resolveMethod(5734308326800276848L, key);
                     Object transformed;
                     try {
                        transformed = transformMethod.invoke(proxy, transformArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     Object[] applyArgs = ReflectionHelper.args(transformed);
                     Method applyMethod = ReflectionHelper.resolveMethod(5718811505393188832L, key);
                     Object applied;
                     try {
                        applied = applyMethod.invoke(function, applyArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     ProxyResult derived = new ProxyResult(applied, resultKey);
                     // The derived ProxyResult handles a Fetcher; result becomes true only when
                     // that call returns Boolean.TRUE.
                     Object[] fetchArgs = ReflectionHelper.args(new Fetcher(), checkKey);
                     Method fetchMethod = ReflectionHelper.resolveMethod(5734308326800276848L, key);
                     Object fetched;
                     try {
                        fetched = fetchMethod.invoke(derived, fetchArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     result = expected.equals(fetched);
                  }
                  secondCheck: {
                     secondFailed: {
                        ValidationException failure;
                        try {
                           if (false) {
                              throw (ValidationException) null;
                           }
                           if (!enabled) {
                              break secondCheck;
                           }
                           // Here the test is inverted: a Fetcher outcome other than TRUE jumps
                           // ahead to the close step, while TRUE falls into the SessionException
                           // below.
                           if (!result) {
                              break secondFailed;
                           }
                        } catch (ValidationException caught) {
                           try {
                              throw unwrap(caught);
                           } catch (ValidationException rethrown) {
                              failure = rethrown;
                              throw unwrap(failure);
                           }
                        }
                        try {
                           // Fetcher returned TRUE: a SessionException carrying the third decoded
                           // message ends the filter.
                           Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, (char) messageKeyLow,
                                   decodeString(-492954270 - 22167, 492954270 + 24599, (int) key), new Object[0]);
                           Method messageMethod = ReflectionHelper.resolveMethod(5731400359451480746L, key);
                           String message;
                           try {
                              message = (String) messageMethod.invoke(null, messageArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                           throw new SessionException(message);
                        } catch (ValidationException caught) {
                           failure = caught;
                        }
                        throw unwrap(failure);
                     }
                     // Reached only when the Fetcher outcome was not TRUE; the proxy handles a
                     // CloseRequest, and result records whether that returned Boolean.TRUE.
                     Boolean expected = Boolean.TRUE;
                     Object[] closeArgs = ReflectionHelper.args(new CloseRequest(), checkKey);
                     Method closeMethod = ReflectionHelper.resolveMethod(5734308326800276848L, key);
                     Object closed;
                     try {
                        closed = closeMethod.invoke(proxy, closeArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     result = expected.equals(closed);
                  }
                  ValidationException failure;
                  ValidationException rethrownFailure;
                  // Last request stage: a close that did not return TRUE sends the asset on to the
                  // StatusEvent test; otherwise the Boolean from the asset's validityKey call
                  // decides between continuing (false) and an AbortException (true).
                  finalCheck: {
                     ValidationException pending;
                     pendingFailure: {
                        try {
                           if (false) {
                              throw (ValidationException) null;
                           }
                           if (!enabled) {
                              break requestChecked;
                           }
                           if (!result) {
                              break notRequest;
                           }
                        } catch (ValidationException caught) {
                           try {
                              throw unwrap(caught);
                           } catch (ValidationException rethrown) {
                              pending = rethrown;
                              break pendingFailure;
                           }
                        }
                        try {
                           try {
                              Object[] validityArgs = ReflectionHelper.args(validityKey);
                              Method validityMethod = ReflectionHelper.resolveMethod(5734452621906067618L, key);
                              try {
                                 // Unboxing this Boolean into result means a null return ends in
                                 // NullPointerException, which leaves through rethrow.
                                 result = (Boolean) validityMethod.invoke(asset, validityArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                              if (!enabled) {
                                 break requestChecked;
                              }
                           } catch (ValidationException caught) {
                              // A ValidationException from this call is held in pending and
                              // rethrown below as the same object.
                              pending = caught;
                              break pendingFailure;
                           }
                           if (!result) {
                              break notRequest;
                           }
                        } catch (ValidationException caught) {
                           failure = caught;
                           break finalCheck;
                        }
                        try {
                           // A request that passes every check and gets true from the validityKey
                           // call ends the filter with an AbortException.
                           throw new AbortException();
                        } catch (ValidationException caught) {
                           rethrownFailure = caught;
                           throw unwrap(rethrownFailure);
                        }
                     }
                     try {
                        throw unwrap(pending);
                     } catch (ValidationException caught) {
                        failure = caught;
                     }
                  }
                  try {
                     // Both exits of finalCheck end here and rethrow the stored exception
                     // unchanged, since unwrap returns its argument.
                     throw unwrap(failure);
                  } catch (ValidationException caught) {
                     rethrownFailure = caught;
                  }
                  throw unwrap(rethrownFailure);
               }
               // Non-requests, and requests that fail the close or validityKey step, are tested
               // for StatusEvent here.
               result = asset instanceof StatusEvent;
            }
            statusChecked: {
               statusFailed: {
                  try {
                     if (false) {
                        throw (ValidationException) null;
                     }
                     if (!enabled) {
                        break statusChecked;
                     }
                     if (!result) {
                        break statusFailed;
                     }
                  } catch (ValidationException caught) {
                     throw unwrap(caught);
                  }
                  // Status stage: the event's own check with the split status key must return
                  // true; otherwise the asset goes straight to the validityKey call at the end of
                  // this block.
                  StatusEvent status = (StatusEvent) asset;
                  try {
                     Object[] statusArgs = ReflectionHelper.args(statusKeyHigh, (char) statusKeyLow);
                     Method statusMethod = ReflectionHelper.resolveMethod(5727973602928875809L, key);
                     try {
                        result = (Boolean) statusMethod.invoke(status, statusArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     if (!enabled) {
                        break statusChecked;
                     }
                     if (!result) {
                        break statusFailed;
                     }
                  } catch (ValidationException caught) {
                     throw unwrap(caught);
                  }
                  // Text from the event is turned into an Identifier, whose id is later compared
                  // with a digest computed from the name of the info object also used in the first
                  // request check.
                  Object[] textArgs = ReflectionHelper.args(textKey);
                  Method textMethod = ReflectionHelper.resolveMethod(5700752502702807643L, key);
                  String text;
                  try {
                     text = (String) textMethod.invoke(status, textArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  Identifier identifier = new Identifier(text);
                  Object[] idArgs = ReflectionHelper.args(idKey);
                  Method idMethod = ReflectionHelper.resolveMethod(5564856506109837064L, key);
                  String id;
                  try {
                     id = (String) idMethod.invoke(identifier, idArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  ValidationException failure;
                  mismatch: {
                     String actual;
                     try {
                        if (false) {
                           throw (ValidationException) null;
                        }
                        actual = id;
                        if (enabled) {
                           // A null id skips the comparison and goes directly to the
                           // SessionException below.
                           if (actual == null) {
                              break mismatch;
                           }
                           actual = id;
                        }
                     } catch (ValidationException caught) {
                        throw unwrap(caught);
                     }
                     try {
                        Object[] infoArgs = ReflectionHelper.args(infoKey);
                        Method infoMethod = ReflectionHelper.resolveMethod(5736212169873182347L, key);
                        Object info;
                        try {
                           info = infoMethod.invoke(this, infoArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Object[] nameArgs = ReflectionHelper.args(nameKey);
                        Method nameMethod = ReflectionHelper.resolveMethod(5736000345916640296L, key);
                        Object name;
                        try {
                           name = nameMethod.invoke(info, nameArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Object[] digestArgs = ReflectionHelper.args(digestKey, name);
                        Method digestMethod = ReflectionHelper.resolveMethod(5548248662694598426L, key);
                        String expectedId;
                        try {
                           // The digest call is static and receives digestKey and the name; its
                           // String result is the expected id.
                           expectedId = (String) digestMethod.invoke(null, digestArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        // actual is non-null here, so equals cannot throw; a match goes on to the
                        // validityKey call, a mismatch falls through to the SessionException.
                        result = actual.equals(expectedId);
                        if (!enabled) {
                           break statusChecked;
                        }
                        if (result) {
                           break statusFailed;
                        }
                     } catch (ValidationException caught) {
                        try {
                           throw unwrap(caught);
                        } catch (ValidationException rethrown) {
                           failure = rethrown;
                           throw unwrap(failure);
                        }
                     }
                  }
                  try {
                     // Null or mismatched id: a SessionException carrying the fourth decoded
                     // message ends the filter.
                     Object[] messageArgs = ReflectionHelper.args(messageKeyHigh, (char) messageKeyLow,
                             decodeString(-492954270 - 22168, -492954270 - 18018, (int) key), new Object[0]);
                     Method messageMethod = ReflectionHelper.resolveMethod(5731400359451480746L, key);
                     String message;
                     try {
                        message = (String) messageMethod.invoke(null, messageArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     throw new SessionException(message);
                  } catch (ValidationException caught) {
                     failure = caught;
                  }
                  throw unwrap(failure);
               }
               // With checks enabled, every asset that gets this far without an exception or a
               // return takes its result from this call on the asset with validityKey; a null
               // Boolean fails on unboxing.
               Object[] validityArgs = ReflectionHelper.args(validityKey);
               Method validityMethod = ReflectionHelper.resolveMethod(5734452621906067618L, key);
               try {
                  result = (Boolean) validityMethod.invoke(asset, validityArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            ValidationException failure;
            ValidationException rethrownFailure;
            // Last stage: when the Boolean is false the filter returns true; when it is true the
            // filter never returns normally.
            expiredCheck: {
               try {
                  if (false) {
                     throw (ValidationException) null;
                  }
                  // With checks disabled, result here is still the AssetGroup test, since every
                  // later stage was skipped.
                  if (!enabled) {
                     return result;
                  }
                  // A false Boolean becomes a true return; for example an asset that is neither
                  // group, request nor status event and whose validityKey call answers false
                  // passes the filter.
                  if (!result) {
                     result = true;
                     return result;
                  }
               } catch (ValidationException caught) {
                  try {
                     throw unwrap(caught);
                  } catch (ValidationException rethrown) {
                     failure = rethrown;
                     break expiredCheck;
                  }
               }
               notMarker: {
                  try {
                     try {
                        if (false) {
                           throw (ValidationException) null;
                        }
                        // A SessionMarker with a true Boolean ends in AbortException; any other
                        // asset goes on to the date step.
                        if (!(asset instanceof SessionMarker)) {
                           break notMarker;
                        }
                     } catch (ValidationException caught) {
                        failure = caught;
                        break expiredCheck;
                     }
                     throw new AbortException();
                  } catch (ValidationException caught) {
                     rethrownFailure = caught;
                     throw unwrap(rethrownFailure);
                  }
               }
               Object[] dateArgs = ReflectionHelper.args(dateKey);
               Method dateMethod = ReflectionHelper.resolveMethod(5540252240570852776L, key);
               Date date;
               try {
                  // The date read from the asset with dateKey travels in the ExpiredException
                  // together with expiredKey, so every non-marker asset that reaches this point
                  // ends in that exception.
                  date = (Date) dateMethod.invoke(asset, dateArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               throw new ExpiredException(expiredKey, date);
            }
            // Reached only from the catch at the start of this stage; the caught exception is
            // rethrown unchanged.
            try {
               throw unwrap(failure);
            } catch (ValidationException caught) {
               rethrownFailure = caught;
            }
            throw unwrap(rethrownFailure);
         } catch (Throwable thrown) {
            // Every throwable, including AbortException, SessionException and ExpiredException,
            // leaves the lambda through rethrow unchanged, so the EventFilter's caller sees the
            // original type.
            throw rethrow(thrown);
         }
      };
   }

   /**
    * Formats one decoded pattern with two more decoded strings, all decoded with the same fixed
    * key, and throws the result as an IllegalStateException; the method never returns normally.
    */
   private static void throwInitError(int code) {
      long key = 3726118338538L;
      String message = String.format(decodeString(1913228790 + (char) -22061, 1913228790 + 31602, (int) key),
              decodeString(1913228790 + (char) -22062, -1913228790 + -(char) -16600, (int) key),
              decodeString(1913228790 + (char) -22059, -1913228790 + -(char) -29813, (int) key));
      throw new IllegalStateException(message);
   }

   /**
    * Returns its argument unchanged, so each throw of unwrap(x) throws x itself with its type,
    * message and stack trace intact.
    */
   private static Exception unwrap(Exception exception) {
      return exception;
   }

   // Decodes an entry of the string table and caches the result.
   private static String decodeString(int id, int seed, int key) {
      // Only the low 16 bits count: if id ^ key ends in 0x8825, the slot is 0x8825 ^ 0x8827 = 2.
      int slot = (id ^ key ^ 0xffff8827) & 0xffff;
      if (decodedStringCache[slot] == null) {
         char[] chars = decodedStrings[slot].toCharArray();
         int shift;
         // The starting offset comes from a fixed table indexed by the low byte of the
         // still-encoded first character; that character is decoded in the loop below like the
         // rest.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 162;
               break;
            case 1:
               shift = 68;
               break;
            case 2:
               shift = 126;
               break;
            case 3:
               shift = 19;
               break;
            case 4:
               shift = 174;
               break;
            case 5:
               shift = 245;
               break;
            case 6:
               shift = 46;
               break;
            case 7:
               shift = 220;
               break;
            case 8:
               shift = 26;
               break;
            case 9:
               shift = 66;
               break;
            case 10:
               shift = 89;
               break;
            case 11:
               shift = 249;
               break;
            case 12:
               shift = 56;
               break;
            case 13:
               shift = 198;
               break;
            case 14:
               shift = 74;
               break;
            case 15:
               shift = 196;
               break;
            case 16:
               shift = 22;
               break;
            case 17:
               shift = 234;
               break;
            case 18:
               shift = 222;
               break;
            case 19:
               shift = 95;
               break;
            case 20:
               shift = 158;
               break;
            case 21:
               shift = 21;
               break;
            case 22:
               shift = 219;
               break;
            case 23:
               shift = 42;
               break;
            case 24:
               shift = 192;
               break;
            case 25:
               shift = 227;
               break;
            case 26:
               shift = 169;
               break;
            case 27:
               shift = 98;
               break;
            case 28:
               shift = 119;
               break;
            case 29:
               shift = 210;
               break;
            case 30:
               shift = 93;
               break;
            case 31:
               shift = 181;
               break;
            case 32:
               shift = 72;
               break;
            case 33:
               shift = 252;
               break;
            case 34:
               shift = 142;
               break;
            case 35:
               shift = 230;
               break;
            case 36:
               shift = 87;
               break;
            case 37:
               shift = 138;
               break;
            case 38:
               shift = 194;
               break;
            case 39:
               shift = 48;
               break;
            case 40:
               shift = 115;
               break;
            case 41:
               shift = 71;
               break;
            case 42:
               shift = 36;
               break;
            case 43:
               shift = 202;
               break;
            case 44:
               shift = 47;
               break;
            case 45:
               shift = 31;
               break;
            case 46:
               shift = 232;
               break;
            case 47:
               shift = 154;
               break;
            case 48:
               shift = 216;
               break;
            case 49:
               shift = 179;
               break;
            case 50:
               shift = 9;
               break;
            case 51:
               shift = 144;
               break;
            case 52:
               shift = 238;
               break;
            case 53:
               shift = 157;
               break;
            case 54:
               shift = 67;
               break;
            case 55:
               shift = 180;
               break;
            case 56:
               shift = 243;
               break;
            case 57:
               shift = 14;
               break;
            case 58:
               shift = 177;
               break;
            case 59:
               shift = 139;
               break;
            case 60:
               shift = 228;
               break;
            case 61:
               shift = 235;
               break;
            case 62:
               shift = 156;
               break;
            case 63:
               shift = 248;
               break;
            case 64:
               shift = 212;
               break;
            case 65:
               shift = 109;
               break;
            case 66:
               shift = 39;
               break;
            case 67:
               shift = 75;
               break;
            case 68:
               shift = 77;
               break;
            case 69:
               shift = 76;
               break;
            case 70:
               shift = 32;
               break;
            case 71:
               shift = 55;
               break;
            case 72:
               shift = 102;
               break;
            case 73:
               shift = 137;
               break;
            case 74:
               shift = 107;
               break;
            case 75:
               shift = 178;
               break;
            case 76:
               shift = 251;
               break;
            case 77:
               shift = 204;
               break;
            case 78:
               shift = 239;
               break;
            case 79:
               shift = 49;
               break;
            case 80:
               shift = 45;
               break;
            case 81:
               shift = 27;
               break;
            case 82:
               shift = 143;
               break;
            case 83:
               shift = 226;
               break;
            case 84:
               shift = 187;
               break;
            case 85:
               shift = 58;
               break;
            case 86:
               shift = 170;
               break;
            case 87:
               shift = 113;
               break;
            case 88:
               shift = 83;
               break;
            case 89:
               shift = 190;
               break;
            case 90:
               shift = 17;
               break;
            case 91:
               shift = 3;
               break;
            case 92:
               shift = 166;
               break;
            case 93:
               shift = 175;
               break;
            case 94:
               shift = 217;
               break;
            case 95:
               shift = 242;
               break;
            case 96:
               shift = 122;
               break;
            case 97:
               shift = 103;
               break;
            case 98:
               shift = 221;
               break;
            case 99:
               shift = 5;
               break;
            case 100:
               shift = 168;
               break;
            case 101:
               shift = 18;
               break;
            case 102:
               shift = 128;
               break;
            case 103:
               shift = 24;
               break;
            case 104:
               shift = 13;
               break;
            case 105:
               shift = 12;
               break;
            case 106:
               shift = 145;
               break;
            case 107:
               shift = 207;
               break;
            case 108:
               shift = 99;
               break;
            case 109:
               shift = 124;
               break;
            case 110:
               shift = 255;
               break;
            case 111:
               shift = 63;
               break;
            case 112:
               shift = 172;
               break;
            case 113:
               shift = 101;
               break;
            case 114:
               shift = 176;
               break;
            case 115:
               shift = 30;
               break;
            case 116:
               shift = 97;
               break;
            case 117:
               shift = 0;
               break;
            case 118:
               shift = 123;
               break;
            case 119:
               shift = 244;
               break;
            case 120:
               shift = 225;
               break;
            case 121:
               shift = 100;
               break;
            case 122:
               shift = 146;
               break;
            case 123:
               shift = 201;
               break;
            case 124:
               shift = 199;
               break;
            case 125:
               shift = 246;
               break;
            case 126:
               shift = 152;
               break;
            case 127:
               shift = 15;
               break;
            case 128:
               shift = 35;
               break;
            case 129:
               shift = 197;
               break;
            case 130:
               shift = 209;
               break;
            case 131:
               shift = 135;
               break;
            case 132:
               shift = 117;
               break;
            case 133:
               shift = 111;
               break;
            case 134:
               shift = 11;
               break;
            case 135:
               shift = 203;
               break;
            case 136:
               shift = 60;
               break;
            case 137:
               shift = 148;
               break;
            case 138:
               shift = 96;
               break;
            case 139:
               shift = 110;
               break;
            case 140:
               shift = 206;
               break;
            case 141:
               shift = 16;
               break;
            case 142:
               shift = 155;
               break;
            case 143:
               shift = 50;
               break;
            case 144:
               shift = 44;
               break;
            case 145:
               shift = 153;
               break;
            case 146:
               shift = 250;
               break;
            case 147:
               shift = 106;
               break;
            case 148:
               shift = 254;
               break;
            case 149:
               shift = 159;
               break;
            case 150:
               shift = 10;
               break;
            case 151:
               shift = 237;
               break;
            case 152:
               shift = 236;
               break;
            case 153:
               shift = 132;
               break;
            case 154:
               shift = 182;
               break;
            case 155:
               shift = 223;
               break;
            case 156:
               shift = 136;
               break;
            case 157:
               shift = 164;
               break;
            case 158:
               shift = 208;
               break;
            case 159:
               shift = 79;
               break;
            case 160:
               shift = 114;
               break;
            case 161:
               shift = 167;
               break;
            case 162:
               shift = 149;
               break;
            case 163:
               shift = 81;
               break;
            case 164:
               shift = 57;
               break;
            case 165:
               shift = 104;
               break;
            case 166:
               shift = 151;
               break;
            case 167:
               shift = 108;
               break;
            case 168:
               shift = 8;
               break;
            case 169:
               shift = 92;
               break;
            case 170:
               shift = 134;
               break;
            case 171:
               shift = 41;
               break;
            case 172:
               shift = 247;
               break;
            case 173:
               shift = 73;
               break;
            case 174:
               shift = 78;
               break;
            case 175:
               shift = 54;
               break;
            case 176:
               shift = 125;
               break;
            case 177:
               shift = 1;
               break;
            case 178:
               shift = 195;
               break;
            case 179:
               shift = 193;
               break;
            case 180:
               shift = 6;
               break;
            case 181:
               shift = 88;
               break;
            case 182:
               shift = 69;
               break;
            case 183:
               shift = 183;
               break;
            case 184:
               shift = 160;
               break;
            case 185:
               shift = 186;
               break;
            case 186:
               shift = 61;
               break;
            case 187:
               shift = 241;
               break;
            case 188:
               shift = 37;
               break;
            case 189:
               shift = 64;
               break;
            case 190:
               shift = 120;
               break;
            case 191:
               shift = 205;
               break;
            case 192:
               shift = 38;
               break;
            case 193:
               shift = 70;
               break;
            case 194:
               shift = 218;
               break;
            case 195:
               shift = 189;
               break;
            case 196:
               shift = 127;
               break;
            case 197:
               shift = 2;
               break;
            case 198:
               shift = 185;
               break;
            case 199:
               shift = 214;
               break;
            case 200:
               shift = 118;
               break;
            case 201:
               shift = 28;
               break;
            case 202:
               shift = 25;
               break;
            case 203:
               shift = 233;
               break;
            case 204:
               shift = 116;
               break;
            case 205:
               shift = 224;
               break;
            case 206:
               shift = 7;
               break;
            case 207:
               shift = 40;
               break;
            case 208:
               shift = 20;
               break;
            case 209:
               shift = 84;
               break;
            case 210:
               shift = 53;
               break;
            case 211:
               shift = 184;
               break;
            case 212:
               shift = 171;
               break;
            case 213:
               shift = 33;
               break;
            case 214:
               shift = 240;
               break;
            case 215:
               shift = 4;
               break;
            case 216:
               shift = 161;
               break;
            case 217:
               shift = 90;
               break;
            case 218:
               shift = 82;
               break;
            case 219:
               shift = 253;
               break;
            case 220:
               shift = 94;
               break;
            case 221:
               shift = 105;
               break;
            case 222:
               shift = 130;
               break;
            case 223:
               shift = 165;
               break;
            case 224:
               shift = 65;
               break;
            case 225:
               shift = 188;
               break;
            case 226:
               shift = 231;
               break;
            case 227:
               shift = 141;
               break;
            case 228:
               shift = 215;
               break;
            case 229:
               shift = 62;
               break;
            case 230:
               shift = 173;
               break;
            case 231:
               shift = 200;
               break;
            case 232:
               shift = 121;
               break;
            case 233:
               shift = 131;
               break;
            case 234:
               shift = 229;
               break;
            case 235:
               shift = 213;
               break;
            case 236:
               shift = 150;
               break;
            case 237:
               shift = 43;
               break;
            case 238:
               shift = 112;
               break;
            case 239:
               shift = 211;
               break;
            case 240:
               shift = 23;
               break;
            case 241:
               shift = 191;
               break;
            case 242:
               shift = 86;
               break;
            case 243:
               shift = 52;
               break;
            case 244:
               shift = 129;
               break;
            case 245:
               shift = 91;
               break;
            case 246:
               shift = 80;
               break;
            case 247:
               shift = 133;
               break;
            case 248:
               shift = 34;
               break;
            case 249:
               shift = 85;
               break;
            case 250:
               shift = 140;
               break;
            case 251:
               shift = 51;
               break;
            case 252:
               shift = 29;
               break;
            case 253:
               shift = 147;
               break;
            case 254:
               shift = 163;
               break;
            default:
               shift = 59;
               break;
         }

         int offset = shift;
         int mixed;
         // The even-position key is the low byte of seed ^ key minus the table offset, brought
         // back into 0..255; for example a low byte of 16 with offset 26 gives -10, then 246.
         int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The odd-position key uses the second byte of seed ^ key the same way, so the two
         // interleaved streams start from independent values.
         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Characters at even and odd indexes are decoded by separate keys, each of which changes
         // after every use.
         for (int index = 0; index < chars.length; index++) {
            int parity = index % 2;
            int current = index;
            char original = chars[current];
            if (parity == 0) {
               chars[current] = (char) (original ^ evenKey);
               // Next key: rotate the 8-bit key right by 3, then xor with the character just
               // decoded; for example 246 rotates to 222 before the xor. Because decoded
               // characters feed back, one wrong character changes every later character of the
               // same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
            } else {
               chars[current] = (char) (original ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
            }
         }

         // Interning makes equal decoded texts share one String instance.
         decodedStringCache[slot] = new String(chars).intern();
      }

      return decodedStringCache[slot];
   }

   /**
    * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so nothing
    * checks it at run time and checked exceptions pass through unchanged. The RuntimeException
    * return type lets callers write throw rethrow(t) so the compiler treats the path as finished;
    * the method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
