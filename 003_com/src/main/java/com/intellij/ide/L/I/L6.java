/*
 * Reacts to dynamic plugin load and unload events by turning each descriptor's plugin id into a
 * set and passing it on, with every field and method reached through c lookups keyed by long
 * pairs. pluginLoaded and pluginUnloaded feed L(Set,long), which asks a field's object for a long
 * value and hands the set, that value and a derived key to P(Set,long,long). P(Set,long,long) may
 * schedule the no-argument P() as a Runnable. P() resets a flag, copies and clears a shared set
 * under that set's monitor, and passes the copy, with its key split into two parts, to a dispatch
 * call. P(Set,long,char) holds a lock object while it decides whether the set goes to the
 * enclosing U instance or to another method of this object.
 */
package com.intellij.ide.L.I;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.c;
import org.jetbrains.annotations.NotNull;

// Member access goes through c: the long keys select the field or method that is read or invoked.
public class L6 implements DynamicPluginListener {
  /**
   * Both flags start false in the constructor; the methods below never name them directly but
   * reach fields through c.c keys.
   */
  private final AtomicBoolean L;
  private final AtomicBoolean P;
  /**
   * Holds whatever Set the constructor's static reflective call returns for a fresh HashSet; the
   * reference is final, so later code changes only its contents.
   */
  private final Set<PluginId> F;
  /**
   * Enclosing U instance passed in by the constructor.
   */
  final U this$0;

  /**
   * The constructor takes its lookup key in two parts, a high long and a 16-bit char, and joins
   * them before any reflective call.
   */
  protected L6(long keyHigh, U outer, char keyLow) {
    try {
      // The shift binds tighter than the or, so this is (keyHigh << 16) | (keyLow & 0xFFFF); e.g.
      // keyHigh 0x12 and keyLow 0x34 give 0x120034.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      this$0 = outer;
      L = new AtomicBoolean(false);
      P = new AtomicBoolean(false);
      // The fresh HashSet is wrapped as the argument array; the null receiver below means the
      // selected method is static.
      Object[] args = c.a(new HashSet());
      Method method = c.d(-7890196765287504805L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets callers see the exception the invoked method
        // threw, not the reflection wrapper; every reflective call in this class repeats this
        // step.
        throw e.getTargetException();
      }
      F = set;
    } catch (Throwable undeclared$) {
      // rethrow$ lets any Throwable, checked or not, leave a constructor or method that declares
      // none.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Derives a second key from the fixed key, turns the loaded plugin's id into a result through a
   * static call, and passes that result with the derived key to an instance method.
   */
  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 43647725055631L;
      // The XOR gives the key the next method uses; each method derives its own keys from the one
      // it receives.
      long derivedKey = key ^ 0x1f0e2931be12L;
      try {
        // A null descriptor triggers a static call with argument 0 before anything else runs; an
        // IllegalArgumentException from it is rethrown unchanged through a().
        if (descriptor == null) {
          Object[] args = c.a(0);
          Method method = c.d(-6033046870808587710L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      // The plugin id is the only part of the descriptor read; the static call's result is passed
      // on as is.
      Object[] args = c.a(descriptor.getPluginId());
      Method method = c.d(-6013141886958263158L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = c.a(ids, derivedKey);
      // The report method is invoked on this, so it is an instance method of this class, given the
      // result and the derived key.
      Method report = c.d(-6032407449256684366L, key);
      try {
        report.invoke(this, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Same flow as pluginLoaded with its own key constants, but the null-descriptor call receives 1
   * instead of 0.
   */
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 50463083652685L;
      long derivedKey = key ^ 0x1559f438f6d0L;
      try {
        if (descriptor == null) {
          // Argument 1 distinguishes the unload path from the load path, which passes 0 on the
          // same condition.
          Object[] args = c.a(1);
          Method method = c.d(-1980381510462252416L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      // The unloaded plugin's id goes through a static call whose result is then reported, exactly
      // as on load.
      Object[] args = c.a(descriptor.getPluginId());
      Method method = c.d(-1995361782715257784L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = c.a(ids, derivedKey);
      Method report = c.d(-1978594035963798416L, key);
      try {
        report.invoke(this, reportArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Called with a set and a key: asks a field's object for a long derived from the set, then
   * forwards set, value and a derived key to another instance method.
   */
  void L(Set set, long key) {
    try {
      long derivedKey = key ^ 0x72baeaf93522L;
      // The receiver comes from a field of this, looked up by key, so which field depends only on
      // the key pair.
      Object target = c.c(1322634667731749123L, key).get(this);
      Object[] args = c.a(set);
      Method method = c.d(1320870709357637136L, key);
      long value;
      try {
        // The cast to Long is unboxed into a primitive long, so the invoked method must return a
        // non-null Long or a NullPointerException follows.
        value = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments match P(Set,long,long): the set, the long just obtained and the key derived
      // for this step.
      Object[] requestArgs = c.a(set, value, derivedKey);
      Method request = c.d(1341866811884304371L, key);
      try {
        request.invoke(this, requestArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Decides whether a run of P() has to be scheduled for this set; value is passed through to the
   * scheduling call unchanged.
   */
  void P(Set set, long value, long key) {
    try {
      long derivedKey = key ^ 0x6ca977c54197L;
      // The result of U.D() picks between two paths below, so the same inputs can act differently
      // depending on U's state.
      boolean flag = U.D();
      boolean result;
      checked:
      {
        IllegalArgumentException error;
        try {
          Object target = c.c(2844519624967760457L, key).get(this);
          Object[] args = c.a(set);
          Method method = c.d(2844462312760139638L, key);
          try {
            // First query: a field's object is given the set and returns a Boolean that becomes
            // result.
            result = (Boolean) method.invoke(target, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // If U.D() returned false, result keeps this first answer and the second query is
          // skipped. If it returned true, a false answer ends the method here, and a true answer
          // leads to the second query.
          if (!flag) {
            break checked;
          }
          if (!result) {
            return;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw a(ex);
          } catch (IllegalArgumentException rethrown) {
            error = rethrown;
            throw a(error);
          }
        }
        try {
          Object target = c.c(2844122762743926218L, key).get(this);
          // Second query: another field's object is called with true, and its Boolean answer
          // replaces result.
          Object[] args = c.a(true);
          Method method = c.d(2654243202661311575L, key);
          try {
            result = (Boolean) method.invoke(target, args);
            break checked;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (IllegalArgumentException ex) {
          error = ex;
        }
        throw a(error);
      }
      try {
        if (!result) {
          // this::P can only bind to the no-argument P(), the one overload whose signature fits
          // Runnable. Scheduling happens only when result is false.
          Object[] args = c.a(value, derivedKey, (Runnable) this::P);
          // The static call receives value, the derived key and the Runnable, so any delay or
          // ordering comes from that call, not from this method.
          Method method = c.d(2853666225172383546L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Processes a batch of ids while holding a lock object: depending on checks it hands the set to
   * the enclosing U instance or to a method of this object keyed by flushKey.
   */
  private void P(Set set, long keyHigh, char keyLow) {
    try {
      // Rejoins the key parts. P() splits a long into (derived >>> 16) and its low 16 bits, and
      // this formula gives back the same long for any value.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      // Three keys are derived per call: checkKey for the static check, notifyKey for the call on
      // the owner, flushKey for the call on this.
      long checkKey = key ^ 0x3eef7f2d5774L;
      long notifyKey = key ^ 0x1a2430a1cd4bL;
      long flushKey = key ^ 0x76e5a6ace67fL;
      // U.v() selects the path through the whole method, much as U.D() does in P(Set,long,long).
      boolean flag = U.v();
      boolean result;
      try {
        // A no-argument call on the set itself answers a Boolean.
        Object[] args = c.d();
        Method method = c.d(-604490731423624282L, key);
        try {
          result = (Boolean) method.invoke(set, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // When U.v() is false, a true answer ends the method at once; otherwise result is forced
        // to false and processing continues.
        if (!flag) {
          if (result) {
            return;
          }
          result = false;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // pending records whether the set must still go to the flushKey method, both on a normal
      // exit and in the failure handler below.
      boolean pending = result;
      boolean flush;
      IllegalArgumentException error;
      decided:
      {
        guarded:
        {
          try {
            boolean previous;
            locked:
            {
              IllegalArgumentException lockError;
              busy:
              {
                try {
                  // The lock object is read from a field and called with true; its Boolean answer,
                  // previous, tells whether it was already taken.
                  Object lock = c.c(-852759109941128152L, key).get(this);
                  Object[] args = c.a(true);
                  Method method = c.d(-610026102004730102L, key);
                  try {
                    previous = (Boolean) method.invoke(lock, args);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  // When U.v() is true the method skips the checks and jumps with pending equal to
                  // previous.
                  if (flag) {
                    break locked;
                  }
                  // If the lock was already taken, previous is forced true, so pending ends true
                  // and the set goes to the flushKey method rather than being dropped.
                  if (previous) {
                    break busy;
                  }
                } catch (IllegalArgumentException ex) {
                  throw a(ex);
                }
                released:
                {
                  // Everything from here to the finally runs with the lock held; the finally calls
                  // the lock object with false on every exit from this try, including exceptions.
                  try {
                    boolean enabled;
                    evaluated:
                    {
                      IllegalArgumentException stateError;
                      markPending:
                      {
                        afterNotify:
                        {
                          U owner;
                          notifyOwner:
                          {
                            IllegalArgumentException ownerError;
                            ownerFailed:
                            {
                              IllegalArgumentException lookupError;
                              lookupFailed:
                              {
                                IllegalArgumentException checkError;
                                try {
                                  // Static check with checkKey; its Boolean answer decides whether
                                  // the owner is tried at all.
                                  Object[] args = c.a(checkKey);
                                  Method method = c.d(-854241843866619596L, key);
                                  try {
                                    enabled = (Boolean) method.invoke(null, args);
                                  } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                  }
                                  if (flag) {
                                    break evaluated;
                                  }
                                  try {
                                    // When the check passes, the owner is the U instance held in a
                                    // field of this.
                                    if (enabled) {
                                      try {
                                        owner = (U) c.c(-854127172545646724L, key).get(this);
                                        // keyHigh is never negative when the call comes from P(),
                                        // because an unsigned shift right by 16 clears the top 16
                                        // bits.
                                        if (keyHigh >= 0L) {
                                          if (!flag) {
                                            try {
                                              // Reads a state object from the owner and asks it
                                              // for a status value.
                                              Object ownerState = c.c(-636727720015032956L, key).get(owner);
                                              Object[] noArgs = c.d();
                                              Method getter = c.d(-609760971269335401L, key);
                                              Object status;
                                              try {
                                                status = getter.invoke(ownerState, noArgs);
                                              } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                              }
                                              // The status is compared by reference with a static
                                              // Pf field; any other status sets pending and sends
                                              // the set to the flushKey method instead of the
                                              // owner.
                                              if (status != (Pf) c.c(-636977041614848423L, key).get(null)) {
                                                break markPending;
                                              }
                                              // The owner is read again from the field before the
                                              // notify call below.
                                              owner = (U) c.c(-854127172545646724L, key).get(this);
                                            } catch (IllegalArgumentException ex) {
                                              ownerError = ex;
                                              break ownerFailed;
                                            }
                                          }
                                          break notifyOwner;
                                        }
                                        break afterNotify;
                                      } catch (IllegalArgumentException ex) {
                                        lookupError = ex;
                                        break lookupFailed;
                                      }
                                    }
                                    break markPending;
                                  } catch (IllegalArgumentException ex) {
                                    checkError = ex;
                                  }
                                } catch (IllegalArgumentException ex) {
                                  try {
                                    throw a(ex);
                                  } catch (IllegalArgumentException rethrown) {
                                    checkError = rethrown;
                                  }
                                }
                                try {
                                  throw a(checkError);
                                } catch (IllegalArgumentException ex) {
                                  lookupError = ex;
                                }
                              }
                              try {
                                throw a(lookupError);
                              } catch (IllegalArgumentException ex) {
                                ownerError = ex;
                              }
                            }
                            throw a(ownerError);
                          }
                          try {
                            // The set and notifyKey go to a method on the owner; this is the path
                            // where the owner handles the batch itself.
                            Object[] args = c.a(set, notifyKey);
                            Method method = c.d(-852814940010546093L, key);
                            try {
                              method.invoke(owner, args);
                            } catch (InvocationTargetException ex) {
                              throw ex.getTargetException();
                            }
                          } catch (IllegalArgumentException ex) {
                            stateError = ex;
                            throw a(stateError);
                          }
                        }
                        try {
                          // After notifying, enabled takes U.v()'s value. With keyHigh at or below
                          // zero that becomes pending; otherwise a false value leaves the locked
                          // block with pending unchanged.
                          enabled = flag;
                          if (keyHigh <= 0L) {
                            break evaluated;
                          }
                          if (!enabled) {
                            break released;
                          }
                        } catch (IllegalArgumentException ex) {
                          stateError = ex;
                          throw a(stateError);
                        }
                      }
                      try {
                        // Reached when the check fails or the owner's status differs: enabled is
                        // forced true, so pending becomes true.
                        enabled = true;
                        break evaluated;
                      } catch (IllegalArgumentException ex) {
                        stateError = ex;
                      }
                      throw a(stateError);
                    }
                    // Only paths that reach the evaluated label overwrite pending here; a jump to
                    // released keeps its earlier value.
                    pending = enabled;
                  } finally {
                    // The same lock field is read again, so the release call reaches the current
                    // field value.
                    Object lock = c.c(-852759109941128152L, key).get(this);
                    Object[] args = c.a(false);
                    Method method = c.d(-621454436023168166L, key);
                    try {
                      method.invoke(lock, args);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                }
                try {
                  // On the released path flush first takes U.v()'s value; when that is false,
                  // control leaves guarded and flush is set from pending.
                  flush = flag;
                  if (keyLow < '\0') {
                    break decided;
                  }
                  if (!flush) {
                    break guarded;
                  }
                } catch (IllegalArgumentException ex) {
                  lockError = ex;
                  throw a(lockError);
                }
              }
              try {
                // Busy case: the lock was already held, so previous becomes true and pending
                // follows it.
                previous = true;
                break locked;
              } catch (IllegalArgumentException ex) {
                lockError = ex;
              }
              throw a(lockError);
            }
            // pending records the lock's previous state for the paths that jump straight here.
            pending = previous;
          } catch (Throwable failure) {
            try {
              if (keyHigh >= 0L && pending) {
                Object[] args = c.a(set, flushKey);
                Method method = c.d(-853998887881421601L, key);
                try {
                  method.invoke(this, args);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
            throw failure;
          }
        }
        try {
          if (keyLow < '\0') {
            return;
          }
          // On a normal exit flush equals pending, so the set is flushed exactly when pending
          // ended true.
          flush = pending;
        } catch (IllegalArgumentException ex) {
          error = ex;
          throw a(error);
        }
      }
      try {
        // The flushKey method is invoked on this with the set; a false flush ends the method with
        // no further call.
        if (flush) {
          Object[] args = c.a(set, flushKey);
          Method method = c.d(-853998887881421601L, key);
          try {
            method.invoke(this, args);
            return;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException ex) {
        error = ex;
      }
      throw a(error);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The Runnable body: resets a flag, takes the collected ids out of a shared set and dispatches
   * the copy.
   */
  private void P() {
    try {
      long key = 56061310940383L;
      long derived = key ^ 0x7ca5c23ec23dL;
      // Splits derived into a non-negative high part and a 16-bit low part; P(Set,long,char) joins
      // them back into derived.
      long keyHigh = derived >>> 16;
      int keyLow = (int) (derived << 48 >>> 48);
      // A field's object is called with false before the set is read, so the reset happens before
      // the copy is taken.
      Object flag = c.c(3897903341729963178L, key).get(this);
      Object[] args = c.a(false);
      Method method = c.d(3845329568160371047L, key);
      try {
        method.invoke(flag, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet set;
      // The copy and the clear run inside one synchronized block on the set, so code that locks
      // the same set never sees it half emptied.
      synchronized ((Set) c.c(3898353100775209769L, key).get(this)) {
        // Copying into a new HashSet frees the dispatch call from the lock and from later changes
        // to the shared set.
        set = new HashSet<>((Set) c.c(3898353100775209769L, key).get(this));
        Object pendingIds = c.c(3898353100775209769L, key).get(this);
        Object[] clearArgs = c.d();
        Method clear = c.d(3897788095609964932L, key);
        try {
          clear.invoke(pendingIds, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The arguments match P(Set,long,char): the copy, the high key part and the low part cast to
      // char.
      Object[] dispatchArgs = c.a(set, keyHigh, (char) keyLow);
      Method dispatch = c.d(3897836697840825236L, key);
      try {
        dispatch.invoke(this, dispatchArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns its argument unchanged, so each "throw a(e)" rethrows the same exception object.
   */
  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  /**
   * Builds a message from strings in the table a and throws it as an IllegalArgumentException;
   * kind selects the third format argument.
   */
  private static void P(int kind) {
    long key = 131771618293574L;
    // When U.D() returns false, the method jumps straight to formatting with only two arguments
    // set, so args[2] stays null.
    boolean flag = U.D();
    String format;
    Object[] args;
    formatted:
    {
      IllegalArgumentException error;
      secondArgument:
      {
        IllegalArgumentException failure;
        failed:
        {
          try {
            // The int cast keeps the low 32 bits of key, which a(int,int,int) uses as its seed.
            format = a(2021623680 + 4123, 2021623680 + 16079, (int) key);
            args = new Object[3];
            args[0] = a(2021623680 + 4122, -2021623680 - 7902, (int) key);
            args[1] = a(2021623680 + 4121, -2021623680 - 17089, (int) key);
            if (!flag) {
              break formatted;
            }
            // kind 1 takes the third argument from one table entry; any other kind takes it from
            // another.
            switch (kind) {
              case 1:
                break secondArgument;
              default:
                break;
            }
          } catch (IllegalArgumentException ex) {
            try {
              throw a(ex);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              break failed;
            }
          }
          try {
            try {
              args[2] = a(2021623680 + 4120, 2021623680 + 4099, (int) key);
              if (!flag) {
                break secondArgument;
              }
              break formatted;
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
          } catch (IllegalArgumentException ex) {
            error = ex;
            throw a(error);
          }
        }
        try {
          throw a(failure);
        } catch (IllegalArgumentException ex) {
          error = ex;
          throw a(error);
        }
      }
      try {
        args[2] = a(2021623680 + 4127, -2021623680 - 23715, (int) key);
        break formatted;
      } catch (IllegalArgumentException ex) {
        error = ex;
      }
      throw a(error);
    }
    // String.format renders the null third argument as "null" on the short path; the throw always
    // follows, so the method never returns.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the table string selected by index and seed, decoding it on first use and caching the
   * result in b.
   */
  private static String a(int index, int offset, int seed) {
    String[] cp = a;
    // The selected slot mixes index, seed and a constant into 16 bits; e.g. index 0x60dd with seed
    // 0 selects slot 0.
    int dot = (index ^ seed ^ 0x60dd) & 0xFFFF;
    // A slot is decoded only while its cache entry is null; later calls return the cached string.
    if (b[dot] == null) {
      int key1;
      char[] ch = cp[dot].toCharArray();
      // The low byte of the first char picks key1 from the switch; values 0 to 254 have their own
      // case and 255 falls to the default.
      int opr = (ch[0] & 0xff);
      switch (opr) {
        case 0: {
          key1 = 153;
          break;
        }
        case 1: {
          key1 = 97;
          break;
        }
        case 2: {
          key1 = 24;
          break;
        }
        case 3: {
          key1 = 174;
          break;
        }
        case 4: {
          key1 = 3;
          break;
        }
        case 5: {
          key1 = 5;
          break;
        }
        case 6: {
          key1 = 150;
          break;
        }
        case 7: {
          key1 = 132;
          break;
        }
        case 8: {
          key1 = 56;
          break;
        }
        case 9: {
          key1 = 93;
          break;
        }
        case 10: {
          key1 = 248;
          break;
        }
        case 11: {
          key1 = 46;
          break;
        }
        case 12: {
          key1 = 143;
          break;
        }
        case 13: {
          key1 = 90;
          break;
        }
        case 14: {
          key1 = 238;
          break;
        }
        case 15: {
          key1 = 185;
          break;
        }
        case 16: {
          key1 = 155;
          break;
        }
        case 17: {
          key1 = 252;
          break;
        }
        case 18: {
          key1 = 168;
          break;
        }
        case 19: {
          key1 = 36;
          break;
        }
        case 20: {
          key1 = 200;
          break;
        }
        case 21: {
          key1 = 144;
          break;
        }
        case 22: {
          key1 = 162;
          break;
        }
        case 23: {
          key1 = 2;
          break;
        }
        case 24: {
          key1 = 195;
          break;
        }
        case 25: {
          key1 = 187;
          break;
        }
        case 26: {
          key1 = 116;
          break;
        }
        case 27: {
          key1 = 164;
          break;
        }
        case 28: {
          key1 = 42;
          break;
        }
        case 29: {
          key1 = 217;
          break;
        }
        case 30: {
          key1 = 250;
          break;
        }
        case 31: {
          key1 = 55;
          break;
        }
        case 32: {
          key1 = 206;
          break;
        }
        case 33: {
          key1 = 84;
          break;
        }
        case 34: {
          key1 = 198;
          break;
        }
        case 35: {
          key1 = 79;
          break;
        }
        case 36: {
          key1 = 176;
          break;
        }
        case 37: {
          key1 = 190;
          break;
        }
        case 38: {
          key1 = 103;
          break;
        }
        case 39: {
          key1 = 207;
          break;
        }
        case 40: {
          key1 = 236;
          break;
        }
        case 41: {
          key1 = 255;
          break;
        }
        case 42: {
          key1 = 245;
          break;
        }
        case 43: {
          key1 = 104;
          break;
        }
        case 44: {
          key1 = 94;
          break;
        }
        case 45: {
          key1 = 128;
          break;
        }
        case 46: {
          key1 = 87;
          break;
        }
        case 47: {
          key1 = 165;
          break;
        }
        case 48: {
          key1 = 137;
          break;
        }
        case 49: {
          key1 = 251;
          break;
        }
        case 50: {
          key1 = 225;
          break;
        }
        case 51: {
          key1 = 99;
          break;
        }
        case 52: {
          key1 = 13;
          break;
        }
        case 53: {
          key1 = 138;
          break;
        }
        case 54: {
          key1 = 30;
          break;
        }
        case 55: {
          key1 = 223;
          break;
        }
        case 56: {
          key1 = 43;
          break;
        }
        case 57: {
          key1 = 74;
          break;
        }
        case 58: {
          key1 = 148;
          break;
        }
        case 59: {
          key1 = 141;
          break;
        }
        case 60: {
          key1 = 118;
          break;
        }
        case 61: {
          key1 = 68;
          break;
        }
        case 62: {
          key1 = 122;
          break;
        }
        case 63: {
          key1 = 27;
          break;
        }
        case 64: {
          key1 = 112;
          break;
        }
        case 65: {
          key1 = 156;
          break;
        }
        case 66: {
          key1 = 196;
          break;
        }
        case 67: {
          key1 = 202;
          break;
        }
        case 68: {
          key1 = 100;
          break;
        }
        case 69: {
          key1 = 173;
          break;
        }
        case 70: {
          key1 = 121;
          break;
        }
        case 71: {
          key1 = 232;
          break;
        }
        case 72: {
          key1 = 140;
          break;
        }
        case 73: {
          key1 = 15;
          break;
        }
        case 74: {
          key1 = 9;
          break;
        }
        case 75: {
          key1 = 234;
          break;
        }
        case 76: {
          key1 = 220;
          break;
        }
        case 77: {
          key1 = 219;
          break;
        }
        case 78: {
          key1 = 78;
          break;
        }
        case 79: {
          key1 = 135;
          break;
        }
        case 80: {
          key1 = 142;
          break;
        }
        case 81: {
          key1 = 119;
          break;
        }
        case 82: {
          key1 = 228;
          break;
        }
        case 83: {
          key1 = 32;
          break;
        }
        case 84: {
          key1 = 72;
          break;
        }
        case 85: {
          key1 = 127;
          break;
        }
        case 86: {
          key1 = 243;
          break;
        }
        case 87: {
          key1 = 170;
          break;
        }
        case 88: {
          key1 = 133;
          break;
        }
        case 89: {
          key1 = 85;
          break;
        }
        case 90: {
          key1 = 76;
          break;
        }
        case 91: {
          key1 = 37;
          break;
        }
        case 92: {
          key1 = 25;
          break;
        }
        case 93: {
          key1 = 151;
          break;
        }
        case 94: {
          key1 = 26;
          break;
        }
        case 95: {
          key1 = 197;
          break;
        }
        case 96: {
          key1 = 1;
          break;
        }
        case 97: {
          key1 = 38;
          break;
        }
        case 98: {
          key1 = 63;
          break;
        }
        case 99: {
          key1 = 146;
          break;
        }
        case 100: {
          key1 = 62;
          break;
        }
        case 101: {
          key1 = 171;
          break;
        }
        case 102: {
          key1 = 120;
          break;
        }
        case 103: {
          key1 = 191;
          break;
        }
        case 104: {
          key1 = 61;
          break;
        }
        case 105: {
          key1 = 247;
          break;
        }
        case 106: {
          key1 = 4;
          break;
        }
        case 107: {
          key1 = 188;
          break;
        }
        case 108: {
          key1 = 193;
          break;
        }
        case 109: {
          key1 = 216;
          break;
        }
        case 110: {
          key1 = 52;
          break;
        }
        case 111: {
          key1 = 212;
          break;
        }
        case 112: {
          key1 = 111;
          break;
        }
        case 113: {
          key1 = 199;
          break;
        }
        case 114: {
          key1 = 134;
          break;
        }
        case 115: {
          key1 = 239;
          break;
        }
        case 116: {
          key1 = 192;
          break;
        }
        case 117: {
          key1 = 19;
          break;
        }
        case 118: {
          key1 = 182;
          break;
        }
        case 119: {
          key1 = 215;
          break;
        }
        case 120: {
          key1 = 108;
          break;
        }
        case 121: {
          key1 = 254;
          break;
        }
        case 122: {
          key1 = 18;
          break;
        }
        case 123: {
          key1 = 96;
          break;
        }
        case 124: {
          key1 = 23;
          break;
        }
        case 125: {
          key1 = 7;
          break;
        }
        case 126: {
          key1 = 86;
          break;
        }
        case 127: {
          key1 = 180;
          break;
        }
        case 128: {
          key1 = 147;
          break;
        }
        case 129: {
          key1 = 249;
          break;
        }
        case 130: {
          key1 = 54;
          break;
        }
        case 131: {
          key1 = 208;
          break;
        }
        case 132: {
          key1 = 60;
          break;
        }
        case 133: {
          key1 = 70;
          break;
        }
        case 134: {
          key1 = 224;
          break;
        }
        case 135: {
          key1 = 218;
          break;
        }
        case 136: {
          key1 = 35;
          break;
        }
        case 137: {
          key1 = 205;
          break;
        }
        case 138: {
          key1 = 59;
          break;
        }
        case 139: {
          key1 = 10;
          break;
        }
        case 140: {
          key1 = 149;
          break;
        }
        case 141: {
          key1 = 242;
          break;
        }
        case 142: {
          key1 = 114;
          break;
        }
        case 143: {
          key1 = 241;
          break;
        }
        case 144: {
          key1 = 158;
          break;
        }
        case 145: {
          key1 = 152;
          break;
        }
        case 146: {
          key1 = 105;
          break;
        }
        case 147: {
          key1 = 226;
          break;
        }
        case 148: {
          key1 = 0;
          break;
        }
        case 149: {
          key1 = 235;
          break;
        }
        case 150: {
          key1 = 80;
          break;
        }
        case 151: {
          key1 = 145;
          break;
        }
        case 152: {
          key1 = 181;
          break;
        }
        case 153: {
          key1 = 95;
          break;
        }
        case 154: {
          key1 = 16;
          break;
        }
        case 155: {
          key1 = 33;
          break;
        }
        case 156: {
          key1 = 40;
          break;
        }
        case 157: {
          key1 = 50;
          break;
        }
        case 158: {
          key1 = 91;
          break;
        }
        case 159: {
          key1 = 172;
          break;
        }
        case 160: {
          key1 = 67;
          break;
        }
        case 161: {
          key1 = 71;
          break;
        }
        case 162: {
          key1 = 169;
          break;
        }
        case 163: {
          key1 = 39;
          break;
        }
        case 164: {
          key1 = 129;
          break;
        }
        case 165: {
          key1 = 178;
          break;
        }
        case 166: {
          key1 = 246;
          break;
        }
        case 167: {
          key1 = 209;
          break;
        }
        case 168: {
          key1 = 73;
          break;
        }
        case 169: {
          key1 = 126;
          break;
        }
        case 170: {
          key1 = 237;
          break;
        }
        case 171: {
          key1 = 230;
          break;
        }
        case 172: {
          key1 = 159;
          break;
        }
        case 173: {
          key1 = 92;
          break;
        }
        case 174: {
          key1 = 113;
          break;
        }
        case 175: {
          key1 = 194;
          break;
        }
        case 176: {
          key1 = 48;
          break;
        }
        case 177: {
          key1 = 130;
          break;
        }
        case 178: {
          key1 = 14;
          break;
        }
        case 179: {
          key1 = 123;
          break;
        }
        case 180: {
          key1 = 109;
          break;
        }
        case 181: {
          key1 = 154;
          break;
        }
        case 182: {
          key1 = 82;
          break;
        }
        case 183: {
          key1 = 233;
          break;
        }
        case 184: {
          key1 = 31;
          break;
        }
        case 185: {
          key1 = 64;
          break;
        }
        case 186: {
          key1 = 221;
          break;
        }
        case 187: {
          key1 = 20;
          break;
        }
        case 188: {
          key1 = 125;
          break;
        }
        case 189: {
          key1 = 101;
          break;
        }
        case 190: {
          key1 = 189;
          break;
        }
        case 191: {
          key1 = 157;
          break;
        }
        case 192: {
          key1 = 210;
          break;
        }
        case 193: {
          key1 = 166;
          break;
        }
        case 194: {
          key1 = 139;
          break;
        }
        case 195: {
          key1 = 179;
          break;
        }
        case 196: {
          key1 = 240;
          break;
        }
        case 197: {
          key1 = 201;
          break;
        }
        case 198: {
          key1 = 229;
          break;
        }
        case 199: {
          key1 = 131;
          break;
        }
        case 200: {
          key1 = 136;
          break;
        }
        case 201: {
          key1 = 51;
          break;
        }
        case 202: {
          key1 = 203;
          break;
        }
        case 203: {
          key1 = 231;
          break;
        }
        case 204: {
          key1 = 12;
          break;
        }
        case 205: {
          key1 = 124;
          break;
        }
        case 206: {
          key1 = 211;
          break;
        }
        case 207: {
          key1 = 106;
          break;
        }
        case 208: {
          key1 = 77;
          break;
        }
        case 209: {
          key1 = 81;
          break;
        }
        case 210: {
          key1 = 65;
          break;
        }
        case 211: {
          key1 = 75;
          break;
        }
        case 212: {
          key1 = 66;
          break;
        }
        case 213: {
          key1 = 44;
          break;
        }
        case 214: {
          key1 = 214;
          break;
        }
        case 215: {
          key1 = 47;
          break;
        }
        case 216: {
          key1 = 53;
          break;
        }
        case 217: {
          key1 = 184;
          break;
        }
        case 218: {
          key1 = 98;
          break;
        }
        case 219: {
          key1 = 177;
          break;
        }
        case 220: {
          key1 = 213;
          break;
        }
        case 221: {
          key1 = 161;
          break;
        }
        case 222: {
          key1 = 186;
          break;
        }
        case 223: {
          key1 = 167;
          break;
        }
        case 224: {
          key1 = 58;
          break;
        }
        case 225: {
          key1 = 22;
          break;
        }
        case 226: {
          key1 = 6;
          break;
        }
        case 227: {
          key1 = 227;
          break;
        }
        case 228: {
          key1 = 49;
          break;
        }
        case 229: {
          key1 = 41;
          break;
        }
        case 230: {
          key1 = 88;
          break;
        }
        case 231: {
          key1 = 107;
          break;
        }
        case 232: {
          key1 = 115;
          break;
        }
        case 233: {
          key1 = 8;
          break;
        }
        case 234: {
          key1 = 102;
          break;
        }
        case 235: {
          key1 = 29;
          break;
        }
        case 236: {
          key1 = 110;
          break;
        }
        case 237: {
          key1 = 69;
          break;
        }
        case 238: {
          key1 = 45;
          break;
        }
        case 239: {
          key1 = 11;
          break;
        }
        case 240: {
          key1 = 244;
          break;
        }
        case 241: {
          key1 = 34;
          break;
        }
        case 242: {
          key1 = 83;
          break;
        }
        case 243: {
          key1 = 222;
          break;
        }
        case 244: {
          key1 = 28;
          break;
        }
        case 245: {
          key1 = 175;
          break;
        }
        case 246: {
          key1 = 57;
          break;
        }
        case 247: {
          key1 = 253;
          break;
        }
        case 248: {
          key1 = 183;
          break;
        }
        case 249: {
          key1 = 21;
          break;
        }
        case 250: {
          key1 = 117;
          break;
        }
        case 251: {
          key1 = 204;
          break;
        }
        case 252: {
          key1 = 17;
          break;
        }
        case 253: {
          key1 = 163;
          break;
        }
        case 254: {
          key1 = 160;
          break;
        }
        default: {
          key1 = 89;
          break;
        }
      }
      // rounds is the low byte of seed ^ offset minus key1, wrapped into 0..255; e.g. a low byte
      // of 10 with key1 30 gives -20, then 236.
      int rounds = ((seed ^ offset) & 0xff) - key1;
      if (rounds < 0) {
        rounds += 256;
      }

      // out works the same way on bits 8 to 15 of seed ^ offset, so the two running keys start
      // from different bytes.
      int out = (((seed ^ offset) & 0xffff) >>> 8) - key1;

      if (out < 0) {
        out += 256;
      }
      // Even positions, the first char included, are XORed with rounds and odd positions with out;
      // each key then changes based on the char just decoded.
      for (int i = 0; i < ch.length; i++) {
        if (i % 2 == 0) {
          ch[i] = (char) (ch[i] ^ rounds);
          // The shift-or is an 8-bit rotate right by 3 once masked with 0xff; e.g. rounds 0x01
          // becomes 0x20 before the XOR with the decoded char.
          rounds = (((rounds >>> 3) | (rounds << 5)) ^ ch[i]) & 0xff;
        } else {
          ch[i] = (char) (ch[i] ^ out);

          out = (((out >>> 3) | (out << 5)) ^ ch[i]) & 0xff;
        }
      }
      String result = new String(ch);
      // Interning before caching means repeated lookups of one slot return the same String
      // instance.
      b[dot] = result.intern();
    }
    return b[dot];
  }

  /**
   * Casting to the type variable T is unchecked and erased, so any Throwable is thrown without a
   * throws clause; the RuntimeException return type lets callers write throw rethrow$(x).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Table of encoded strings that a(int,int,int) decodes slot by slot; filled once by the static
   * initializer.
   */
  private static final String[] a;

  // Decodes the string table read by a(int, int, int).
  static {
    // Up to five decoded strings are collected in order, and count gives the next free slot.
    String[] decoded = new String[5];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    // The first chunk length is fixed at 62 chars; each later length is read from the char that
    // follows the previous chunk.
    char chunkLength = '>';
    int position = -1;
    outer:
    while (true) {
      // The first source string is decoded with seed 79 and mode -1; the second source uses seed
      // 82 and mode 0.
      int seed = 79;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int limit = chars.length;
        int index = 0;
        char[] buffer = chars;
        int xorSeed = seed;
        int ready;
        // ready is 0 while chars remain to decode; a chunk of one char or less starts ready at 0
        // as well.
        if (limit <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              // Mode -1 moves on to the second source after its last chunk; mode 0 ends the
              // initializer after its last chunk.
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    break;
                  }
                  // Publishes the decoded table and creates the cache b at the same size, five
                  // slots.
                  a = decoded;
                  b = new String[5];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    continue outer;
                  }
                  encoded = "";
                  encodedLength = "".length();
                  chunkLength = '\f';
                  position = -1;
                  break;
              }
              // Switches to the second source's seed and starts reading its first chunk.
              seed = 82;
              position++;
              chunk = encoded.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int xorValue = xorSeed;
          char[] target = buffer;
          int slot = index;
          while (true) {
            char current = target[slot];
            int mask;
            // The mask cycles through seven values by char position within the chunk, so equal
            // chars at different positions decode differently.
            switch (index % 7) {
              case 0: {
                mask = 3;
                break;
              }
              case 1: {
                mask = 45;
                break;
              }
              case 2: {
                mask = 21;
                break;
              }
              case 3: {
                mask = 122;
                break;
              }
              case 4: {
                mask = 24;
                break;
              }
              case 5: {
                mask = 57;
                break;
              }
              default: {
                mask = 63;
                break;
              }
            }
            // Each char is XORed with the seed combined with the position mask, then index moves
            // on by one.
            target[slot] = (char) (current ^ (xorValue ^ mask));
            index++;
            // The seeds used are 79 and 82, both nonzero, so each inner pass decodes exactly one
            // char before the end-of-chunk check.
            if (xorSeed != 0) {
              ready = 1;
              break;
            }
            xorValue = xorSeed;
            target = buffer;
            slot = xorSeed;
          }
        }
      }
    }
  }

  /**
   * Cache of decoded strings indexed like a; entries start null and are filled by a(int,int,int).
   */
  private static final String[] b;
}
