/*
 * Holds a set of ProjectEntryHandler objects gathered from an Environment and serves the
 * ChannelResult operations by looking up the handler for a given SessionData. Most reads, lookups
 * and updates go through ReflectionHelper. A numeric handle plus the caller's long key picks a
 * field or method, and values derived from that key are passed as arguments. Those values are the
 * key XORed with a constant, sometimes split into a high part and a 16-bit char. Branches also
 * depend on the sign of the key and on the Environment.isFlowEnabled and isFlowInverted flags.
 * Messages for null-value errors come from a string table decoded when the class loads and
 * decrypted one entry at a time on demand.
 */
package com.intellij.ide.releaseinfo;

import com.intellij.account.assets.AssetFile;
import com.intellij.ide.session.AgreementService;
import com.intellij.ide.session.RemoteItem;
import com.intellij.ide.session.SessionData;
import com.intellij.ide.session.SessionListener2;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Passes its Environment and final string argument to RemoteBase, and also keeps the environment
 * in a package-visible field for code in the same package.
 */
final class SessionEntryHolder extends RemoteBase
  implements ChannelResult {
  private final SessionData key;
  private final @NotNull ActionPresenter owner;
  private final SessionListener2 listener;
  /**
   * Created empty before the constructor's loop runs, so nothing that loop reaches can see a
   * missing map.
   */
  private final Map<SessionData, ProjectEntryHandler> entries;
  final Environment environment;
  /**
   * Filled once by the static initializer; decryptString indexes it by a slot that must fall
   * inside its eight entries.
   */
  private static final String[] stringTable;
  /**
   * Lazily filled copy of stringTable: a null slot means the entry has not been decrypted yet.
   */
  private static final String[] stringCache;

  /**
   * Walks an iterator obtained from the environment. For each ProjectEntryHandler, it asks the
   * handler for a key and passes that key and the handler to a member of an object read from this
   * instance. Any failure, including one thrown inside an invoked member, leaves the constructor
   * as the original unchecked throwable.
   */
  SessionEntryHolder(Environment environment, @NotNull long tokensAndSignature, @NotNull SessionData key,
                     @NlsContexts.DetailedDescription ActionPresenter owner,
                     @NlsContexts.DetailedDescription SessionListener2 listener, String alwaysTrue) {
    super(environment, alwaysTrue);
    this.entries = new HashMap();
    this.environment = environment;

    // The derived key is split so it can travel as a long plus a char. For handlerKey
    // 0x123456789ABC, handlerKeyHigh is 0x12345678 and handlerKeyLow is 0x9ABC.
    long handlerKey = tokensAndSignature ^ 0x41e47af7f6aaL;
    long handlerKeyHigh = handlerKey >>> 16;
    // Shifting left then unsigned-right by 48 keeps only the low 16 bits, which always fit in the
    // char cast below.
    int handlerKeyLow = (int) (handlerKey << 48 >>> 48);
    // Read once before the loop. When false, the do-while body runs a single time and at most one
    // handler is registered.
    boolean flow = Environment.isFlowEnabled();
    try {
      this.key = key;
      this.owner = owner;
      this.listener = listener;
      Object source = ReflectionHelper.getField(-5671223062299613857L, tokensAndSignature).get(environment);
      Iterator entryIterator = (Iterator) ReflectionHelper.getMethod(-5655001383905158351L, tokensAndSignature).invoke(
          source, ReflectionHelper.noArgs());
      do {
        boolean hasNext = (Boolean) ReflectionHelper.getMethod(-5654629058728813374L, tokensAndSignature).invoke(
            entryIterator, ReflectionHelper.noArgs());
        // The only normal exit from the loop: the constructor returns as soon as the iterator
        // reports no more elements.
        if (!hasNext) {
          return;
        }
        ProjectEntryHandler handler =
            (ProjectEntryHandler) ReflectionHelper.getMethod(-5654590789600094315L, tokensAndSignature).invoke(
                entryIterator, ReflectionHelper.noArgs());
        // The target object is read again on every pass instead of being held in a local.
        Object handlers = ReflectionHelper.getField(-5692443783900882987L, tokensAndSignature).get(this);
        Object entryKey = ReflectionHelper.getMethod(-5672448784001493648L, tokensAndSignature).invoke(handler,
            ReflectionHelper.packArgs(handlerKeyHigh, (char) handlerKeyLow));
        // Registers the handler under the key computed from it. Two handlers yielding equal keys
        // are both passed here in iteration order.
        ReflectionHelper.getMethod(-5654923551075718476L, tokensAndSignature).invoke(handlers,
            ReflectionHelper.packArgs(entryKey, handler));
      } while (flow);
    } catch (InvocationTargetException e) {
      // Unwraps the exception thrown by the invoked member so callers see the real cause, not the
      // reflective wrapper.
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public SessionData resolveOwner(long tokensAndSignature) {
    try {
      long ownerKey = tokensAndSignature ^ 0x66ebe97c9b3aL;
      boolean flow = Environment.isFlowEnabled();
      SessionData cached = (SessionData) ReflectionHelper.getField(-457369180692915351L, tokensAndSignature).get(this);
      if (!flow) {
        return cached;
      }
      if (cached != null) {
        return cached;
      }
      return (SessionData) ReflectionHelper.getMethod(-457317712960533021L, tokensAndSignature).invoke(
          this, ReflectionHelper.packArgs(ownerKey));
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public @NotNull ActionPresenter getContext(long tokensAndSignature) {
    try {
      ActionPresenter key =
          (ActionPresenter) ReflectionHelper.getField(-7111603294408708130L, tokensAndSignature).get(this);
      if (tokensAndSignature > 0L && key == null) {
        ReflectionHelper.getMethod(-7111369036899778537L, tokensAndSignature).invoke(null,
            ReflectionHelper.packArgs(1));
      }

      return key;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public SessionData findDefault(long tokensAndSignature) {
    return null;
  }

  @Override
  public Collection collectEntries(long tokensAndSignature) {
    try {
      Object source = ReflectionHelper.getField(-3829065052926612471L, tokensAndSignature).get(this);
      Object values = ReflectionHelper.getMethod(-3845226137056128284L, tokensAndSignature).invoke(source,
          ReflectionHelper.noArgs());
      return (Collection) ReflectionHelper.getMethod(-3845124035864954909L, tokensAndSignature).invoke(null,
          ReflectionHelper.packArgs(values));
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public AgreementService findEntry(long tokensAndSignature, SessionData key) {
    try {
      // All four derived values come from the same caller key, each XORed with its own constant.
      // Callers must pass the key that the resolved members expect.
      long itemKey = tokensAndSignature ^ 0x4f32c0047e18L;
      long handle = tokensAndSignature ^ 0x10775b701021L;
      long handleHigh = handle >>> 16;
      int handleLow = (int) (handle << 48 >>> 48);
      long expectedHash = tokensAndSignature ^ 0x13c9d34251d7L;
      long needle = tokensAndSignature ^ 0x338d265325e2L;

      Object handlers = ReflectionHelper.getField(-4749875614951597888L, tokensAndSignature).get(this);
      ProjectEntryHandler handler =
          (ProjectEntryHandler) ReflectionHelper.getMethod(-4709248429735094316L, tokensAndSignature).invoke(
              handlers, ReflectionHelper.packArgs(key));
      // A handler is found by key equality in the lookup, so a SessionData with no registered
      // handler yields null rather than an exception.
      if (handler != null) {
        RemoteItem item = (RemoteItem) ReflectionHelper.getMethod(-4727634037106953028L, tokensAndSignature).invoke(
            handler, ReflectionHelper.packArgs(itemKey));
        Object state = ReflectionHelper.getMethod(-4725384273792431452L, tokensAndSignature).invoke(handler,
            ReflectionHelper.packArgs(handleHigh, (char) handleLow));
        boolean matches = (Boolean) ReflectionHelper.getMethod(-4724364988220010076L, tokensAndSignature).invoke(
            state, ReflectionHelper.packArgs(expectedHash));
        return new AgreementService(key, item, true, needle, matches);
      }
      return null;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isAttached(SessionData fingerprint, long tokensAndSignature) {
    try {
      long attachKey = tokensAndSignature ^ 0x5a54284c7101L;
      boolean inverted = Environment.isFlowInverted();
      Object handlers = ReflectionHelper.getField(-34039870252361390L, tokensAndSignature).get(this);
      ProjectEntryHandler handler =
          (ProjectEntryHandler) ReflectionHelper.getMethod(-56437791587854778L, tokensAndSignature).invoke(
              handlers, ReflectionHelper.packArgs(fingerprint));
      Object result = handler;
      if (tokensAndSignature > 0L) {
        if (!inverted && result == null) {
          return false;
        }
        result = ReflectionHelper.getMethod(-285274680118799L, tokensAndSignature).invoke(result,
            ReflectionHelper.packArgs(attachKey));
      }
      return (Boolean) result;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public @NotNull Collection listChildren(SessionData entries, long tokensAndSignature) {
    try {
      long childKey = tokensAndSignature ^ 0x60f3d99e907L;
      boolean inverted = Environment.isFlowInverted();
      Object states = ReflectionHelper.getField(-2155182042735360830L, tokensAndSignature).get(this);
      RemoteStateHolder holder =
          (RemoteStateHolder) ReflectionHelper.getMethod(-2114669193811817514L, tokensAndSignature).invoke(
              states, ReflectionHelper.packArgs(entries));

      Object result = holder;
      Collection collection;
      // A missing holder with a positive key and the inverted flag clear produces a list from a
      // static no-argument member instead of a null result.
      if (tokensAndSignature > 0L && !inverted && result == null) {
        collection = (List) ReflectionHelper.getMethod(-2132652117753826511L, tokensAndSignature).invoke(null,
            ReflectionHelper.noArgs());
      } else {
        if (tokensAndSignature > 0L) {
          result = ReflectionHelper.getMethod(-2140726911788381655L, tokensAndSignature).invoke(result,
              ReflectionHelper.packArgs(childKey));
        }
        collection = (Collection) result;
      }

      // A null collection with a non-negative key triggers a static member with argument 2, the
      // index reportNull uses for a null return value.
      if (tokensAndSignature >= 0L && collection == null) {
        ReflectionHelper.getMethod(-2157153351975305400L, tokensAndSignature).invoke(null,
            ReflectionHelper.packArgs(2));
      }
      return collection;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String describeNode(SessionData key) {
    try {
      long tokensAndSignature = 29744518931029L;
      long itemKey = tokensAndSignature ^ 0x44bad1a38db2L;
      long itemKeyHigh = itemKey >>> 16;
      int itemKeyLow = (int) (itemKey << 48 >>> 48);
      long expectedHash = tokensAndSignature ^ 0x3056abc3a816L;
      long expectedHashHigh = expectedHash >>> 16;
      int expectedHashLow = (int) (expectedHash << 48 >>> 48);
      long needle = tokensAndSignature ^ 0x6564dea68f30L;
      long needleHigh = needle >>> 16;
      int needleLow = (int) (needle << 48 >>> 48);
      String description = null;
      boolean flow = Environment.isFlowEnabled();

      Object handlers = ReflectionHelper.getField(2559831873510868307L, tokensAndSignature).get(this);
      ProjectEntryHandler entry =
          (ProjectEntryHandler) ReflectionHelper.getMethod(2537276245805189703L, tokensAndSignature).invoke(
              handlers, ReflectionHelper.packArgs(key));
      // When the flow flag is clear, this block runs even if no handler was found.
      if (!flow || entry != null) {
        Object state = ReflectionHelper.getMethod(2593867534288623415L, tokensAndSignature).invoke(entry,
            ReflectionHelper.packArgs(itemKeyHigh, (char) itemKeyLow));
        description = (String) ReflectionHelper.getMethod(2593697440685205697L, tokensAndSignature).invoke(state,
            ReflectionHelper.packArgs(expectedHashHigh, (char) expectedHashLow));
      }

      // With the flow flag clear, whatever the handler path produced is returned, null included,
      // and the fallback below is skipped.
      if (!flow) {
        return description;
      }
      if (description != null) {
        return description;
      }
      return (String) ReflectionHelper.getMethod(2582474127462761856L, tokensAndSignature).invoke(key,
          ReflectionHelper.packArgs(needleHigh, (char) needleLow));
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public AgreementService createEntry(SessionData candidate, long eventDedupKey, RemoteItem item) {
    try {
      long handle = eventDedupKey ^ 0xabb349065aeL;
      long expectedHash = eventDedupKey ^ 0x6581539197a9L;
      long needle1 = eventDedupKey ^ 0x5916ead60684L;
      // needle1 and expectedValue are split into a high part and a 16-bit char because the members
      // that take them expect that pair.
      long needle1High = needle1 >>> 16;
      int needle1Low = (int) (needle1 << 48 >>> 48);
      long expectedValue = eventDedupKey ^ 0x1d665b4e33e4L;
      long expectedValueHigh = expectedValue >>> 16;
      int expectedValueLow = (int) (expectedValue << 48 >>> 48);
      long observed = eventDedupKey ^ 0xd579bdaf902L;
      long signature = eventDedupKey ^ 0x45d204baecb8L;
      boolean flow = Environment.isFlowEnabled();

      Object handlers = ReflectionHelper.getField(5957497705377821816L, eventDedupKey).get(this);
      ProjectEntryHandler entry =
          (ProjectEntryHandler) ReflectionHelper.getMethod(5916927623327923052L, eventDedupKey).invoke(
              handlers, ReflectionHelper.packArgs(candidate));

      Object result = this;
      if (entry != null) {
        // A negative key with a registered handler returns at once, before any state check or the
        // final call below.
        if (eventDedupKey < 0L) {
          return (AgreementService) result;
        }
        if (flow) {
          Object target = ReflectionHelper.getField(5957580285560099262L, eventDedupKey).get(this);
          SessionState state = (SessionState) ReflectionHelper.getMethod(5968741292360813831L, eventDedupKey).invoke(
              target, ReflectionHelper.packArgs(entry, handle, item, null));
          boolean accepted = (Boolean) ReflectionHelper.getMethod(5977516280963590445L, eventDedupKey).invoke(state,
              ReflectionHelper.packArgs(expectedHash));
          if (accepted) {
            ReflectionHelper.getMethod(5962083472416199770L, eventDedupKey).invoke(entry,
                ReflectionHelper.packArgs(item, true, needle1High, (char) needle1Low));
            // The target field is read again before each call rather than reused from the first
            // read.
            Object cancelTarget = ReflectionHelper.getField(5957580285560099262L, eventDedupKey).get(this);
            ReflectionHelper.getMethod(5973962856679870554L, eventDedupKey).invoke(cancelTarget,
                ReflectionHelper.packArgs(expectedValueHigh, true, (char) expectedValueLow, null));
            Object observedTarget = ReflectionHelper.getField(5957580285560099262L, eventDedupKey).get(this);
            ReflectionHelper.getMethod(5969159534633771458L, eventDedupKey).invoke(observedTarget,
                ReflectionHelper.packArgs(observed));
          }
        }
      }

      result = ReflectionHelper.getMethod(5956741461753787616L, eventDedupKey).invoke(result,
          ReflectionHelper.packArgs(signature, candidate));
      return (AgreementService) result;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void removeEntry(long tokensAndSignature, char keyLow, SessionData key) {
    try {
      // Reverses the high/char split used elsewhere. For tokensAndSignature 0x1234 and keyLow
      // 0x00FF, combinedKey is 0x123400FF.
      long combinedKey = tokensAndSignature << 16 | (long) keyLow << 48 >>> 48;
      long needle1 = combinedKey ^ 0x4da412aef895L;
      long needle2 = combinedKey ^ 0x6a5350fad95fL;
      long key1 = combinedKey ^ 0x5a0db5cb2ed8L;
      long k = combinedKey ^ 0x70f9fc9ba85aL;
      long k2 = combinedKey ^ 0x446491e4482fL;
      long k3 = combinedKey ^ 0x49330a3eb12dL;
      boolean flow = Environment.isFlowEnabled();

      // The items to examine come from a member of this object called with key and needle1. The
      // two passes below both iterate this same collection.
      Collection collection = (Collection) ReflectionHelper.getMethod(1910298226840251428L, combinedKey).invoke(
          this, ReflectionHelper.packArgs(key, needle1));

      try {
        Object iterator = (Iterator) ReflectionHelper.getMethod(1877488729383970309L, combinedKey).invoke(
            collection, ReflectionHelper.noArgs());
        scan:
        while (true) {
          boolean hasNext = (Boolean) ReflectionHelper.getMethod(1874857131433310016L, combinedKey).invoke(
              iterator, ReflectionHelper.noArgs());
          Object current = null;
          boolean exhausted;
          // A false hasNext marks the first pass as exhausted, which sends control to the second
          // pass below.
          if (hasNext) {
            current = ReflectionHelper.getMethod(1874825478164872215L, combinedKey).invoke(iterator,
                ReflectionHelper.noArgs());
            exhausted = false;
          } else {
            exhausted = true;
          }

          while (true) {
            boolean hasMore = false;
            boolean pending;
            select:
            {
              if (!exhausted) {
                RemoteItem item = (RemoteItem) current;
                prepare:
                {
                  try {
                    ReflectionHelper.getMethod(1943359431933306794L, combinedKey).invoke(item,
                        ReflectionHelper.packArgs(needle2));
                  } catch (Throwable ignored) {
                    // A failing item does not stop the first pass.
                    break prepare;
                  }
                  // With the flow flag set and a non-negative key, the item has been prepared. The
                  // break below leaves this inner loop so the outer loop fetches the next item.
                  hasMore = flow;
                  // A negative key stops the first pass after the first prepared item and jumps
                  // straight into processing with pending set.
                  if (tokensAndSignature < 0L) {
                    pending = true;
                    break select;
                  }
                  if (!hasMore) {
                    pending = false;
                    break select;
                  }
                }
                // With the flow flag clear, a prepared item counts as the end of the first pass.
                if (!flow) {
                  exhausted = true;
                  continue;
                }
                break;
              }

              // Second pass over a fresh iterator.
              current = (Iterator) ReflectionHelper.getMethod(1877488729383970309L, combinedKey).invoke(
                  collection, ReflectionHelper.noArgs());
              if (keyLow <= '\0') {
                exhausted = false;
                continue;
              }
              iterator = current;
              pending = false;
            }

            // The second pass takes items one at a time. Items whose file is null, or whose file
            // check with k gives true, are skipped. The first item whose check gives false is
            // handed, with key and k2, to a member of this object, and the scan then ends.
            while (true) {
              if (pending) {
                if (hasMore) {
                  RemoteItem item = (RemoteItem) ReflectionHelper.getMethod(1874825478164872215L, combinedKey).invoke(
                      iterator, ReflectionHelper.noArgs());
                  ReflectionHelper.getMethod(1936456422460221434L, combinedKey).invoke(item,
                      ReflectionHelper.packArgs(key1));
                  AssetFile file = (AssetFile) ReflectionHelper.getMethod(1935798014474091634L, combinedKey).invoke(
                      item, ReflectionHelper.noArgs());
                  // With the flow flag clear, the method returns here, after handling only the
                  // first item and without the final call on the stored target.
                  if (!flow) {
                    return;
                  }
                  Object handled = file;
                  if (tokensAndSignature > 0L) {
                    if (handled == null) {
                      pending = false;
                      continue;
                    }
                    handled = ReflectionHelper.getMethod(1885749958499865885L, combinedKey).invoke(handled,
                        ReflectionHelper.packArgs(k));
                  }
                  if (!(Boolean) handled) {
                    ReflectionHelper.getMethod(1911054782799408620L, combinedKey).invoke(this,
                        ReflectionHelper.packArgs(key, k2, item));
                    break;
                  }
                  pending = false;
                  continue;
                }
                break;
              }
              // Advancing is done here only when the previous item needs no action. A false result
              // ends the scan without any item being handed on.
              hasMore = (Boolean) ReflectionHelper.getMethod(1874857131433310016L, combinedKey).invoke(iterator,
                  ReflectionHelper.noArgs());
              pending = true;
            }
            break scan;
          }
        }
      } catch (Throwable t) {
        // The same closing call as after a normal scan runs before the failure is rethrown, so the
        // stored target gets it on both paths.
        Object target = ReflectionHelper.getField(1910326480584989073L, combinedKey).get(this);
        Object[] args = ReflectionHelper.packArgs(k3);
        ReflectionHelper.getMethod(1943851466361874925L, combinedKey).invoke(target, args);
        throw t;
      }

      // Reached only when the scan ends normally. It mirrors the call in the catch block above.
      Object target = ReflectionHelper.getField(1910326480584989073L, combinedKey).get(this);
      Object[] args = ReflectionHelper.packArgs(k3);
      ReflectionHelper.getMethod(1943851466361874925L, combinedKey).invoke(target, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void scheduleRefresh(long eventDedupKey, boolean stamp) {
    try {
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] args = ReflectionHelper.packArgs((Runnable) (() -> this.refreshAsync(stamp)));
      ReflectionHelper.getMethod(3986325249725044945L, eventDedupKey).invoke(appExecutorService, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs one refresh step and, on every path except the early return for an originator, makes a
   * closing call on the environment with k4 and a field of this object. On a failure in the middle
   * steps, that closing call runs before the failure is rethrown.
   */
  private void refreshAsync(boolean originator) {
    try {
      long handle = 90244246004330L;
      long expectedHash = handle ^ 0x39867263dc7fL;
      long needle1 = handle ^ 0x4577ccd5f028L;
      long key1 = handle ^ 0x545b24873202L;
      long k = handle ^ 0x45671a6282f0L;
      long kHigh = k >>> 16;
      int kLow = (int) (k << 48 >>> 48);
      long k2 = handle ^ 0x4f83c555d1e8L;
      long k3 = handle ^ 0x237c9c19737bL;
      long k4 = handle ^ 0x7ec733f1883L;
      boolean flow = Environment.isFlowEnabled();

      // Before any check, a guard is obtained from the environment with expectedHash and then
      // called with needle1.
      Object outer = ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
      Object guard = ReflectionHelper.getMethod(-2033728149118204220L, handle).invoke(outer,
          ReflectionHelper.packArgs(expectedHash));
      ReflectionHelper.getMethod(-2033566427455519130L, handle).invoke(guard, ReflectionHelper.packArgs(needle1));

      Environment target;
      SessionEntryHolder holder;
      Throwable failure;
      done:
      {
        failed:
        {
          boolean busy;
          check:
          {
            // With the flow flag clear, busy stays equal to originator and the lookup below is
            // skipped.
            busy = originator;
            if (!flow) {
              break check;
            }
            // An originator with the flow flag set makes a single call with key1 and returns,
            // skipping the closing call below.
            if (busy) {
              Object env = ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
              ReflectionHelper.getMethod(-2083783888118377893L, handle).invoke(env, ReflectionHelper.packArgs(key1));
              return;
            }
            try {
              target = (Environment) ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
              holder = this;
              if (!flow) {
                break done;
              }
              // Asks the environment for items filtered by isTypedItem, passes them with k2 to the
              // target, and takes busy from the no-argument boolean call on the result.
              Object env = ReflectionHelper.getField(-2037373374929133398L, handle).get(holder);
              Object matching = ReflectionHelper.getMethod(-2021096365510844082L, handle).invoke(env,
                  ReflectionHelper.packArgs(kHigh, false, (char) kLow,
                      (Predicate<AssetFile>) SessionEntryHolder::isTypedItem));
              Object found = ReflectionHelper.getMethod(-2032656058406443622L, handle).invoke(target,
                  ReflectionHelper.packArgs(matching, k2));
              busy = (Boolean) ReflectionHelper.getMethod(-2083910249613654226L, handle).invoke(found,
                  ReflectionHelper.noArgs());
            } catch (Throwable t) {
              failure = t;
              break failed;
            }
          }

          try {
            // The call with k3 runs only when busy is false, meaning the lookup above found
            // nothing or the originator flag was clear.
            if (!busy) {
              Object env = ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
              ReflectionHelper.getMethod(-2033395982160585178L, handle).invoke(env, ReflectionHelper.packArgs(k3));
            }
          } catch (Throwable t) {
            failure = t;
            break failed;
          }
          target = (Environment) ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
          holder = this;
          break done;
        }

        // The failure path still makes the closing call, reading the environment and the extra
        // field from this object before rethrowing.
        Object env = ReflectionHelper.getField(-2037373374929133398L, handle).get(this);
        Object[] args = ReflectionHelper.packArgs(k4,
            ReflectionHelper.getField(-2036002080104707847L, handle).get(this));
        ReflectionHelper.getMethod(-2043810519684903798L, handle).invoke(env, args);
        throw failure;
      }

      Object[] args = ReflectionHelper.packArgs(k4,
          ReflectionHelper.getField(-2036002080104707847L, handle).get(holder));
      ReflectionHelper.getMethod(-2043810519684903798L, handle).invoke(target, args);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Serves as the predicate for refreshAsync. When the inverted flag is clear, any file that is
   * not a StatusEvent passes, and a StatusEvent passes only if its own check with the derived key
   * gives true. With the inverted flag set, the result is simply whether the file is a
   * StatusEvent.
   */
  private static boolean isTypedItem(AssetFile file) {
    try {
      long hs = 104623521629223L;
      long handle = hs ^ 0x3697cba6043L;
      long handleHigh = handle >>> 16;
      int handleLow = (int) (handle << 48 >>> 48);
      boolean inverted = Environment.isFlowInverted();

      // The instanceof test is false for null, so a null file is treated like any other
      // non-StatusEvent.
      boolean matches = file instanceof StatusEvent;
      if (inverted) {
        return matches;
      }
      if (!matches) {
        return true;
      }
      StatusEvent event = (StatusEvent) file;
      matches = (Boolean) ReflectionHelper.getMethod(-8812258955379731480L, hs).invoke(event,
          ReflectionHelper.packArgs(handleHigh, (char) handleLow));
      return matches;
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws for a null where a value was required: 0 for the constructor argument, 1 and 2 for return values.
  private static void reportNull(int index) {
    long key = 104044760539721L;
    boolean inverted = Environment.isFlowInverted();

    String format;
    // Indexes 1 and 2 share one message format and index 0 uses another. The argument count below
    // must match each format: two arguments for 1 and 2, three otherwise.
    switch (index) {
      case 1:
      case 2:
        format = decryptString(822202110 + 6442, -822202110 - -16824, (int) key);
        break;
      default:
        format = decryptString(822202110 + 6443, 822202110 + 5432, (int) key);
        break;
    }

    int size;
    if (inverted) {
      size = index;
    } else {
      switch (index) {
        case 1:
        case 2:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }

    // Slots are filled by index. Slot 0 holds the first argument, slot 1 depends on the exact
    // index, and slot 2 is used only for the three-argument case.
    Object[] args = new Object[size];
    if (!inverted) {
      switch (index) {
        case 1:
        case 2:
          args[0] = decryptString(822202110 + 6444, -822202110 - 7920, (int) key);
          break;
        default:
          args[0] = decryptString(822202110 + 6445, -822202110 - -2263, (int) key);
          break;
      }
    }

    switch (index) {
      case 1:
        args[1] = decryptString(822202110 + 6446, 822202110 + 2185, (int) key);
        if (inverted) {
          args[1] = decryptString(822202110 + 6449, 822202110 - 6391, (int) key);
        }
        break;
      case 2:
        args[1] = decryptString(822202110 + 6449, 822202110 - 6391, (int) key);
        break;
      default:
        args[1] = decryptString(822202110 + 6447, -822202110 - 7334, (int) key);
        if (inverted) {
          args[1] = decryptString(822202110 + 6446, 822202110 + 2185, (int) key);
          args[1] = decryptString(822202110 + 6449, 822202110 - 6391, (int) key);
        }
        break;
    }

    switch (index) {
      case 1:
      case 2:
        break;
      default:
        args[2] = decryptString(822202110 + 6448, -822202110 - 8499, (int) key);
        break;
    }

    String message = String.format(format, args);
    RuntimeException error;
    // A null return value (index 1 or 2) gives IllegalStateException, while a null argument gives
    // IllegalArgumentException.
    switch (index) {
      case 1:
      case 2:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
        break;
    }
    throw error;
  }

  // Per-string key offsets, indexed by the low byte of the first encoded character.
  private static final int[] KEY_SCHEDULE = {
      39, 151, 49, 16, 246, 109, 174, 134, 100, 71,
      47, 78, 223, 15, 150, 228, 61, 55, 83, 255,
      153, 92, 82, 205, 211, 245, 234, 152, 20, 108,
      179, 95, 210, 26, 79, 227, 17, 105, 89, 214,
      28, 46, 149, 180, 111, 172, 60, 250, 206, 197,
      9, 31, 249, 70, 38, 53, 241, 212, 209, 252,
      154, 163, 225, 185, 207, 76, 191, 144, 11, 45,
      63, 198, 170, 164, 248, 226, 5, 224, 37, 23,
      110, 19, 166, 113, 30, 219, 50, 117, 236, 202,
      21, 44, 184, 42, 84, 242, 254, 155, 130, 195,
      90, 29, 72, 18, 159, 77, 188, 1, 56, 129,
      32, 199, 138, 201, 64, 171, 247, 96, 59, 132,
      139, 119, 68, 222, 107, 162, 158, 74, 103, 27,
      54, 57, 218, 7, 123, 22, 203, 112, 192, 98,
      200, 193, 127, 133, 251, 175, 216, 6, 14, 8,
      189, 101, 148, 142, 233, 52, 13, 91, 75, 122,
      65, 0, 124, 85, 229, 146, 93, 131, 114, 160,
      165, 81, 2, 3, 51, 40, 140, 80, 190, 208,
      99, 217, 167, 194, 177, 240, 88, 67, 231, 176,
      169, 24, 121, 141, 147, 161, 135, 102, 136, 62,
      87, 221, 73, 43, 145, 66, 58, 116, 244, 97,
      238, 181, 12, 253, 48, 125, 106, 187, 118, 186,
      156, 243, 182, 4, 34, 178, 137, 33, 183, 126,
      239, 41, 196, 69, 173, 235, 157, 143, 120, 115,
      94, 86, 25, 215, 104, 128, 232, 237, 204, 220,
      36, 35, 168, 213, 10, 230
  };

  // Decrypts and caches an entry of the string table.
  private static String decryptString(int index, int keyPart, int classKey) {
    // The slot comes from index XOR classKey XOR a constant, masked to 16 bits. It must land
    // inside the eight-entry tables or the lookup fails.
    int slot = (index ^ classKey ^ 0xffffca60) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      // The first stored character selects an offset from KEY_SCHEDULE. Both running keys start
      // from a byte of keyPart XOR classKey minus that offset.
      int offset = KEY_SCHEDULE[chars[0] & 0xff];
      int mixed;
      int evenKey = ((mixed = keyPart ^ classKey) & 0xff) - offset;
      // Wraps a negative difference back into 0..255. For example, a low byte of 10 with an offset
      // of 30 gives -20, which becomes 236.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each character is XORed, its key
      // is rotated right by three bits within a byte and mixed with the decoded character. Each
      // output character therefore depends on all earlier ones in the same parity.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // Caching the interned result means each slot is decoded once. Later calls with the same
      // index and key return the same String instance.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The type parameter is inferred as an unchecked type at each call site, so checked throwables
    // pass through undeclared. The RuntimeException return type lets callers write throw in front
    // of the call so the compiler treats the path as ending.
    throw (T) thrown;
  }

  // Decodes the string table used by decryptString.
  static {
    // Both tables hold eight entries. decryptString relies on that size when it computes a slot.
    String[] decoded = new String[8];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '>';
    int position = -1;
    decode:
    while (true) {
      // The first segment of data is decoded with seed 72 and the second with seed 6. Each seed is
      // combined with a mask that cycles through seven values by character position.
      int seed = 72;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int j = 0;
        do {
          int mask;
          switch (j % 7) {
            case 0:
              mask = 44;
              break;
            case 1:
              mask = 101;
              break;
            case 2:
              mask = 85;
              break;
            case 3:
              mask = 42;
              break;
            case 4:
              mask = 82;
              break;
            case 5:
              mask = 102;
              break;
            default:
              mask = 6;
              break;
          }
          chars[j] = (char) (chars[j] ^ (seed ^ mask));
          j++;
        } while (j < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            // After a chunk, the character at the new position gives the next chunk's length.
            // Decoding stops when the position reaches the end of the current segment.
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            break decode;
          default:
            decoded[count++] = value;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue decode;
            }
            // When the first segment is used up, decoding switches to the second segment. It
            // starts again at position -1 with chunk length 26 and stage 0, so the end of that
            // segment finishes the whole loop.
            data = "";
            dataLength = "".length();
            chunkLength = '\u001a';
            position = -1;
            break;
        }
        seed = 6;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
    // Published only after all chunks are decoded, so decryptString never sees a partly filled
    // table once the class has loaded.
    stringTable = decoded;
    stringCache = new String[8];
  }
}
