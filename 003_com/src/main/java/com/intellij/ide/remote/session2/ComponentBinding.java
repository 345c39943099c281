/*
 * Connects a remote proxy to a list of models while it is constructed, then keeps forwarding
 * events, results and change notifications between the proxy and those models. Nearly every step
 * is a reflective call. ReflectionHelper resolves a Method or Field from a numeric id plus a
 * per-call key, invoke unwraps the callee's exception, and sneakyThrow lets any Throwable leave
 * without a throws clause. The constructor runs a fixed order: null checks, a boolean reset, list
 * validation, building itemsByKey, the controller lookup that sets delegate, state setup, and then
 * subscriptions whose callbacks re-enter this object or the models. Several private methods are
 * reached only through these reflective calls, and their argument shapes match those calls. Error
 * text comes from lookupString, which builds each message lazily from a static table and caches
 * it; fail turns a numeric code into a thrown exception.
 */
package com.intellij.ide.remote.session2;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionData;
import com.intellij.ide.remote.model.ModelEvent;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.dialog.ActionResult;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.remote.session.ChannelResult;
import com.intellij.ide.remote.state.ActionItemState;
import com.intellij.util.containers.ContainerUtil;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * notifyChanged implements Notifiable and is the entry point for outside callers once construction
 * has finished; the superclass receives the derived key and a BannerLevel read from a static
 * field.
 */
public class ComponentBinding extends ReflectiveRemoteProxy implements Notifiable {

  /**
   * Assigned once in the constructor from the reflective call whose arguments (key high part,
   * list, key low part as char) match indexItems; being final, it is never replaced afterwards.
   */
  private final Map<ActionPresenter, BannerModel> itemsByKey;
  /**
   * Set in the constructor to what the resolved method returns when applied to the controller
   * lookup result together with an IllegalStateException supplier naming the session data.
   */
  private final SessionController delegate;
  private boolean initialized;

  /**
   * A null session, data, connection or bindings throws through fail with codes 0 to 3 before any
   * reflective work starts. The key acts as a seed: each step uses key XOR its own constant, so
   * one long selects every resolved member and derived argument used here.
   */
  public ComponentBinding(@NotNull ClientSession session,
                          @NotNull SessionData data,
                          @NotNull ChannelResult connection,
                          @NotNull long key,
                          @NotNull List bindings) throws IllegalAccessException {
    // super must be the first statement, so the derived key is computed inline here; superKey
    // below repeats the same XOR.
    super(session, data, key ^ 0x4f49d2c061a6L, connection, (BannerLevel)ReflectionHelper.field(9067704774648725903L, key).get(null));
    long superKey = key ^ 0x4f49d2c061a6L;
    long validateKey = key ^ 0x6897485045c5L;
    long indexKey = key ^ 0x424742a21434L;
    // Splits a 64-bit key into its upper 48 bits and its low 16 bits, passed on as a char; callees
    // rebuild it as high << 16 | low. For example 0x12345 splits into 0x12 and 0x2345, which
    // recombine to 0x12345.
    long indexKeyHigh = indexKey >>> 16;
    int indexKeyLow = (int)(indexKey << 48 >>> 48);
    long findKey = key ^ 0x3c1c32bf79d6L;
    long findKeyHigh = findKey >>> 16;
    int findKeyLow = (int)(findKey << 48 >>> 48);
    long initKey = key ^ 0x19673abe08c6L;
    long subscribeKey = key ^ 0x42c6f03f8cd0L;
    // Holds the same value as subscribeKey, so the per-model subscriptions and the proxy-level
    // subscriptions are registered with one key.
    long modelSubscribeKey = key ^ 0x42c6f03f8cd0L;
    // A null flags array selects the shorter branches below; validateItems, initState, applyItem,
    // isMet, notifyChanged and fail each read FlowState.flags() again on their own.
    int[] flags = FlowState.flags();
    // None of the codes 0 to 3 is 7, so fail reports each of these as an IllegalArgumentException.
    if (session == null) {
      fail(0);
    }
    if (data == null) {
      fail(1);
    }
    if (connection == null) {
      fail(2);
    }
    if (bindings == null) {
      fail(3);
    }
    try {
      // Resets a boolean instance field, resolved from this id and key, before validation or any
      // subscription can run.
      ReflectionHelper.field(9062074099052665121L, key).setBoolean(this, false);
      Object[] validateArgs = ReflectionHelper.args(bindings, validateKey);
      // The arguments (bindings, validateKey) match validateItems; a failing check throws out of
      // the constructor here, before any map or subscription exists.
      invoke(ReflectionHelper.method(9062669290023174449L, key), this, validateArgs);
      Object[] indexArgs = ReflectionHelper.args(indexKeyHigh, bindings, (char)indexKeyLow);
      itemsByKey = (Map)invoke(ReflectionHelper.method(9062774719296418846L, key), this, indexArgs);
      Object[] findArgs = ReflectionHelper.args(findKeyHigh, bindings, (char)findKeyLow, SessionController.class);
      // The extra Class argument matches findItem, which returns the first binding whose class is
      // SessionController or a subtype of it.
      Object controller = invoke(ReflectionHelper.method(9062824028092879971L, key), this, findArgs);
      // The exception is created lazily, so lookupString runs only if the resolved method calls
      // the supplier; the message joins two looked-up strings around String.valueOf(data).
      Object[] orElseArgs = ReflectionHelper.args((Supplier<IllegalStateException>)() -> {
        long seed = 133985351214451L;
        String text = String.valueOf(data);
        return new IllegalStateException(lookupString(448521540 + 32503, -448521540 - 8289, (int)seed) + text
                                         + lookupString(448521540 + 32501, 448521540 + (char)-31408, (int)seed));
      });
      // This resolved method runs on the lookup result rather than on this, and its return value
      // becomes delegate.
      delegate = (SessionController)invoke(ReflectionHelper.method(9062920553774793091L, key), controller, orElseArgs);
      Object[] initArgs = ReflectionHelper.args(initKey, data, connection);
      // The arguments (initKey, data, connection) match initState, which runs only after
      // itemsByKey and delegate have been assigned.
      invoke(ReflectionHelper.method(9062395833028906640L, key), this, initArgs);
      // Registers a Consumer on this under a static field value and subscribeKey; each model it
      // receives goes, with a derived key, to a method on this whose argument shape matches
      // applyItem.
      Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.field(9062492744623708598L, key).get(null),
                                                     (Consumer<BannerModel>)model -> {
                                                       try {
                                                         long lambdaKey = 78135731907869L;
                                                         Object[] lambdaArgs = ReflectionHelper.args(lambdaKey ^ 0x5c230f4c91d0L, model);
                                                         invoke(ReflectionHelper.method(8035940800357124291L, lambdaKey), this, lambdaArgs);
                                                       }
                                                       catch (Throwable t) {
                                                         // Consumer.accept cannot declare checked exceptions,
                                                         // so sneakyThrow rethrows the original Throwable
                                                         // without wrapping it; the other lambdas in this
                                                         // class follow the same pattern.
                                                         throw sneakyThrow(t);
                                                       }
                                                     }, subscribeKey);
      invoke(ReflectionHelper.method(9014379503760720467L, key), this, subscribeArgs);
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      // The models are visited in the list's own iterator order, through resolved methods for the
      // iterator, its continue check and its next element.
      Iterator iterator = (Iterator)invoke(ReflectionHelper.method(9081366447307773107L, key), bindings, iteratorArgs);
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        boolean hasNext = (Boolean)invoke(ReflectionHelper.method(9080558998654931776L, key), iterator, hasNextArgs);
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionHelper.noArgs();
        BannerModel model = (BannerModel)invoke(ReflectionHelper.method(9080597403075287063L, key), iterator, nextArgs);
        // Each model gets its own Consumer<ModelEvent>. Every event it receives is passed to a
        // method on this together with a static field value and a derived key, so all models
        // report into the same proxy.
        Object[] listenArgs = ReflectionHelper.args(ReflectionHelper.field(9021945644091150111L, key).get(null),
                                                    (Consumer<ModelEvent>)event -> {
                                                      try {
                                                        long lambdaKey = 934709094987L;
                                                        Object[] lambdaArgs = ReflectionHelper.args(
                                                          ReflectionHelper.field(-1716336000409331195L, lambdaKey).get(null),
                                                          lambdaKey ^ 0xf406a134752L, event);
                                                        invoke(ReflectionHelper.method(-1694667893001950987L, lambdaKey), this, lambdaArgs);
                                                      }
                                                      catch (Throwable t) {
                                                        throw sneakyThrow(t);
                                                      }
                                                    }, modelSubscribeKey);
        invoke(ReflectionHelper.method(9022435954998409574L, key), model, listenArgs);
        // With flags null, only the first model is handled. A non-negative key then returns from
        // the constructor and skips the forwarding subscription below, while a negative key breaks
        // out of the loop and still registers it.
        if (key >= 0L && flags == null) {
          return;
        }
        if (flags == null) {
          break;
        }
      }
      // Uses the same registration method id as the earlier proxy subscription. Each ActionResult
      // is passed to every element of bindings as they stand when the result arrives, because the
      // lambda captures the list reference rather than a copy.
      Object[] forwardArgs = ReflectionHelper.args(ReflectionHelper.field(9022060105774887195L, key).get(null),
                                                   (Consumer<ActionResult>)result -> bindings.forEach((Consumer<BannerModel>)model -> {
                                                     try {
                                                       long lambdaKey = 31469774117114L;
                                                       Object[] lambdaArgs = ReflectionHelper.args(
                                                         ReflectionHelper.field(1918513478752409264L, lambdaKey).get(null),
                                                         lambdaKey ^ 0x1306eba6b5e3L, result);
                                                       invoke(ReflectionHelper.method(1914802818074748873L, lambdaKey), model, lambdaArgs);
                                                     }
                                                     catch (Throwable t) {
                                                       throw sneakyThrow(t);
                                                     }
                                                   }), subscribeKey);
      invoke(ReflectionHelper.method(9014379503760720467L, key), this, forwardArgs);
    }
    catch (Throwable t) {
      // Failures from fail, from callees and from reflection all leave the constructor with their
      // original type.
      throw sneakyThrow(t);
    }
  }

  /**
   * When flags is non-null and the key is positive, the list passes only if the first boolean
   * check on it is false, some element is a SessionController and some element is a LeafItem. Each
   * failed test throws an IllegalStateException that names the session data. For example, a list
   * holding one SessionController and no LeafItem passes the first two tests and fails the last
   * one.
   */
  private void validateItems(@NotNull List list, long key) {
    try {
      long dataKey = key ^ 0x4380a462db25L;
      int[] flags = FlowState.flags();
      Object source = list;
      if (flags != null) {
        if (list == null) {
          // Code 4 is not 7, so fail throws an IllegalArgumentException for a null list when flags
          // is non-null.
          Object[] failArgs = ReflectionHelper.args(4);
          invoke(ReflectionHelper.method(4035714990698866216L, key), null, failArgs);
        }
        Object[] dataArgs = ReflectionHelper.args(ReflectionHelper.field(4102121093557932219L, key).get(null), dataKey);
        // The session data fetched here is used only to build the error messages below.
        source = invoke(ReflectionHelper.method(4096994074529346977L, key), this, dataArgs);
      }
      SessionData data = (SessionData)source;
      Object[] emptyArgs = ReflectionHelper.noArgs();
      // When this result is true under a positive key, validation fails before either element scan
      // runs.
      boolean found = (Boolean)invoke(ReflectionHelper.method(4253907351688635787L, key), list, emptyArgs);
      if (key > 0L && flags != null) {
        if (found) {
          String text = String.valueOf(data);
          throw new IllegalStateException(lookupString(136574940 + 1020, -136574940 - -1695, (int)key)
                                          + text + lookupString(136574940 + 1021, -136574940 - -9159, (int)key));
        }
        // ContainerUtil.exists is true as soon as one element passes the predicate, so a single
        // SessionController anywhere in the list is enough.
        found = ContainerUtil.exists(list, item -> isController((BannerModel)item));
      }
      if (flags != null) {
        if (!found) {
          String text = String.valueOf(data);
          throw new IllegalStateException(lookupString(136574940 + 1022, -136574940 - -3815, (int)key) + text
                                          + lookupString(136574940 + 1023, -136574940 - -1761, (int)key));
        }
        // The leaf scan replaces the earlier result, so the final test checks only whether some
        // element is a LeafItem.
        found = ContainerUtil.exists(list, item -> isLeaf((BannerModel)item));
      }
      if (!found) {
        String text = String.valueOf(data);
        throw new IllegalStateException(lookupString(136574940 + 1024, -136574940 - -23960, (int)key) + text
                                        + lookupString(136574940 + 1025, -136574940 - -12333, (int)key));
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Registers a model factory and registry entries. Then, only when the connection reports this
   * exact data object as its owner, it opens the connection's path and links each collected model
   * with this in both directions. Under a negative key, the null-connection check, the factory
   * registration and the path opening are all skipped.
   */
  private void initState(@NotNull long key, @NotNull SessionData data, @NotNull ChannelResult connection) {
    try {
      long factoryKey = key ^ 0x1c32ad872a4fL;
      long registerKey = key ^ 0x2c644e21da8eL;
      long ownerKey = key ^ 0x1c45121c8fe5L;
      long pathKey = key ^ 0x294a80f8724L;
      long openKey = key ^ 0x40b269851fa8L;
      long collectKey = key ^ 0x13154cc7f864L;
      long collectKeyHigh = collectKey >>> 16;
      int collectKeyLow = (int)(collectKey << 48 >>> 48);
      long forwardKey = key ^ 0x5ba1ca818416L;
      // Same value as forwardKey, so the two link directions share one key.
      long backKey = key ^ 0x5ba1ca818416L;
      int[] flags = FlowState.flags();
      if (data == null) {
        // Code 5 makes fail throw an IllegalArgumentException; code 6 below is checked only for a
        // non-negative key.
        Object[] failArgs = ReflectionHelper.args(5);
        invoke(ReflectionHelper.method(8431526399453260587L, key), null, failArgs);
      }
      if (key >= 0L) {
        if (connection == null) {
          Object[] failArgs = ReflectionHelper.args(6);
          invoke(ReflectionHelper.method(8431526399453260587L, key), null, failArgs);
        }
        // The factory maps (status, presenter) to a model. With flags non-null, a non-null result
        // from the call on status yields the SessionController held in a field; a null result
        // leads to a lookup of the presenter in a map-like field. With flags null, the status
        // result itself is returned.
        Object[] factoryArgs = ReflectionHelper.args(
          ReflectionHelper.field(8431416101919248752L, key).get(null),
          ReflectionHelper.field(8500696829381857986L, key).get(null),
          ReflectionHelper.field(8431081598581771012L, key).get(null),
          (BiFunction<ItemStatus, ActionPresenter, BannerModel>)(status, presenter) -> {
            try {
              long lambdaKey = 59779889122020L;
              long statusKey = lambdaKey ^ 0x6d046c0d48f0L;
              int[] lambdaFlags = FlowState.flags();
              Object[] statusArgs = ReflectionHelper.args(statusKey);
              Object result = invoke(ReflectionHelper.method(5227507818194283091L, lambdaKey), status, statusArgs);
              if (lambdaFlags != null) {
                if (result != null) {
                  // A non-null status result short-circuits here, so the presenter lookup below
                  // runs only when that result is null.
                  return (SessionController)ReflectionHelper.field(5220552011758127285L, lambdaKey).get(this);
                }
                Object itemMap = ReflectionHelper.field(5220414230117561539L, lambdaKey).get(this);
                Object[] lookupArgs = ReflectionHelper.args(presenter);
                result = invoke(ReflectionHelper.method(5442347393136927478L, lambdaKey), itemMap, lookupArgs);
              }
              return (BannerModel)result;
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          },
          factoryKey);
        invoke(ReflectionHelper.method(8431460027795300676L, key), this, factoryArgs);
      }
      Object collectorKind = ReflectionHelper.field(8431097017756287955L, key).get(null);
      Object registry = ReflectionHelper.field(8431220871367035312L, key).get(this);
      Object[] keySetArgs = ReflectionHelper.noArgs();
      // The key set is copied into a new ArrayList, so the registration receives a snapshot that
      // does not follow later changes to the registry.
      Set keys = (Set)invoke(ReflectionHelper.method(8519420551407758972L, key), registry, keySetArgs);
      Object[] registerArgs = ReflectionHelper.args(collectorKind, registerKey, new ArrayList(keys));
      invoke(ReflectionHelper.method(8477876368018339113L, key), this, registerArgs);
      // A second registration through the same method id and registerKey passes a static default
      // value after the entries taken from the registry.
      Object[] defaultRegisterArgs = ReflectionHelper.args(ReflectionHelper.field(8431081598581771012L, key).get(null), registerKey,
                                                           ReflectionHelper.field(8507644910017228787L, key).get(null));
      invoke(ReflectionHelper.method(8477876368018339113L, key), this, defaultRegisterArgs);
      Object[] ownerArgs = ReflectionHelper.args(ownerKey);
      SessionData owner = (SessionData)invoke(ReflectionHelper.method(8469475095733832395L, key), connection, ownerArgs);
      // This is a reference comparison: the linking below runs only when the connection returns
      // this very SessionData object, and an equal but distinct object skips it.
      if (data == owner) {
        Object[] pathArgs = ReflectionHelper.args(pathKey);
        String path = (String)invoke(ReflectionHelper.method(8482271352861335216L, key), connection, pathArgs);
        Object models = path;
        if (key >= 0L) {
          // A null path skips opening the path, but the models are still collected and linked.
          if (path != null) {
            Object[] openArgs = ReflectionHelper.args(openKey, ReflectionHelper.field(8438841820645691003L, key).get(null), path,
                                                      new BannerOption[0]);
            invoke(ReflectionHelper.method(8493930422193878686L, key), this, openArgs);
          }
          Object[] collectArgs = ReflectionHelper.args(collectKeyHigh, (char)collectKeyLow);
          // The arguments (high part, low part as char) match collectItems, so the models come
          // from the fresh list it builds.
          models = invoke(ReflectionHelper.method(8431277624457406154L, key), this, collectArgs);
        }
        Object[] iteratorArgs = ReflectionHelper.noArgs();
        Iterator iterator = (Iterator)invoke(ReflectionHelper.method(8557234893192453237L, key), models, iteratorArgs);
        do {
          Object[] hasNextArgs = ReflectionHelper.noArgs();
          boolean hasNext = (Boolean)invoke(ReflectionHelper.method(8557605837876747142L, key), iterator, hasNextArgs);
          if (!hasNext) {
            return;
          }
          Object[] nextArgs = ReflectionHelper.noArgs();
          BannerModel model = (BannerModel)invoke(ReflectionHelper.method(8557642335530062033L, key), iterator, nextArgs);
          // Registers on this a Consumer<NotificationItem> that hands each item, with a static
          // field value and a derived key, to a method on the current model; this is the direction
          // from this to the model.
          Object[] toModelArgs = ReflectionHelper.args(ReflectionHelper.field(8438841820645691003L, key).get(null),
                                                       (Consumer<NotificationItem>)item -> {
                                                         try {
                                                           long lambdaKey = 133484608363942L;
                                                           Object[] lambdaArgs = ReflectionHelper.args(
                                                             ReflectionHelper.field(2246613924157088842L, lambdaKey).get(null),
                                                             lambdaKey ^ 0x76fe85b9b0bfL, item);
                                                           invoke(ReflectionHelper.method(2292010040344453781L, lambdaKey), model, lambdaArgs);
                                                         }
                                                         catch (Throwable t) {
                                                           throw sneakyThrow(t);
                                                         }
                                                       }, forwardKey);
          invoke(ReflectionHelper.method(8493677851823196821L, key), this, toModelArgs);
          // This is the reverse direction: registered on the model, it hands each item back to a
          // method on this.
          Object[] fromModelArgs = ReflectionHelper.args(ReflectionHelper.field(8438841820645691003L, key).get(null),
                                                         (Consumer<NotificationItem>)item -> {
                                                           try {
                                                             long lambdaKey = 23474068928328L;
                                                             Object[] lambdaArgs = ReflectionHelper.args(
                                                               ReflectionHelper.field(3874220790076690084L, lambdaKey).get(null),
                                                               lambdaKey ^ 0x1ac0b0999a51L, item);
                                                             invoke(ReflectionHelper.method(3852900981344908790L, lambdaKey), this, lambdaArgs);
                                                           }
                                                           catch (Throwable t) {
                                                             throw sneakyThrow(t);
                                                           }
                                                         }, backKey);
          invoke(ReflectionHelper.method(8498354986489115040L, key), model, fromModelArgs);
        }
        while (flags != null);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private List collectItems(long keyHigh, char keyLow) {
    try {
      // Rebuilds the full key. The char is already 16 bits, so the shift pair leaves it unchanged;
      // for high 0x12 and low 0x2345 the key is 0x12345.
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      Object items = ReflectionHelper.field(-8258012222073671212L, key).get(this);
      Object[] sizeArgs = ReflectionHelper.noArgs();
      int size = (Integer)invoke(ReflectionHelper.method(-8202540794315561726L, key), items, sizeArgs);
      ArrayList collection = new ArrayList<>(size + 1);
      Object[] addAllArgs = ReflectionHelper.args(ReflectionHelper.field(-8258433126885192286L, key).get(this));
      invoke(ReflectionHelper.method(-8227306354428875783L, key), collection, addAllArgs);
      Object sameItems = ReflectionHelper.field(-8258012222073671212L, key).get(this);
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Object values = invoke(ReflectionHelper.method(-8165907413938319878L, key), sameItems, valuesArgs);
      Object[] addArgs = ReflectionHelper.args(values);
      invoke(ReflectionHelper.method(-8258323723602041043L, key), collection, addArgs);
      if (keyLow >= '\0' && collection == null) {
        Object[] failArgs = ReflectionHelper.args(7);
        invoke(ReflectionHelper.method(-8257667109287718065L, key), null, failArgs);
      }
      return collection;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void notifyChanged(long keyHigh, char keyLow) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long dataKey = key ^ 0x76cd7e47b711L;
      long pushKey = key ^ 0x68d9e6eafbb9L;
      int[] flags = FlowState.flags();
      Object[] dataArgs = ReflectionHelper.args(ReflectionHelper.field(6114089679056616591L, key).get(null), dataKey);
      SessionData data = (SessionData)invoke(ReflectionHelper.method(6120188667305056661L, key), this, dataArgs);
      if (flags == null || data == null) {
        return;
      }
      Object channel = ReflectionHelper.field(6111329752622265333L, key).get(null);
      Object[] collectArgs = ReflectionHelper.args(data);
      Object items = invoke(ReflectionHelper.method(6068522684230139168L, key), this, collectArgs);
      Object[] pushArgs = ReflectionHelper.args(channel, pushKey, items);
      invoke(ReflectionHelper.method(6093426500808365086L, key), this, pushArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * With flags non-null, the completion step runs at most once per instance: the boolean read
   * first has the same id and key as the one set true at the end, so later calls return at once.
   * Until then, the item must be a LeafItem whose kind is the static ItemKind constant and whose
   * condition passes the isMet-shaped check.
   */
  private void applyItem(long key, BannerModel item) {
    try {
      long propertyKey = key ^ 0xabe38791d7cL;
      long metKey = key ^ 0x6c953617dL;
      long metKeyHigh = metKey >>> 16;
      int metKeyLow = (int)(metKey << 48 >>> 48);
      long doneKey = key ^ 0x628c744e94e6L;
      long childrenKey = key ^ 0x406990c4fed9L;
      long finishKey = key ^ 0x436b9234a5c8L;
      int[] flags = FlowState.flags();
      boolean proceed = ReflectionHelper.field(-117421483046282563L, key).getBoolean(this);
      if (flags != null) {
        if (proceed) {
          return;
        }
        // With flags null, the instanceof test is skipped and the field value alone decides
        // whether to go on.
        proceed = item instanceof LeafItem;
      }
      if (!proceed) {
        return;
      }
      LeafItem leaf = (LeafItem)item;
      Object[] kindArgs = ReflectionHelper.args(ReflectionHelper.field(-92310688597979625L, key).get(null), propertyKey);
      Object kind = invoke(ReflectionHelper.method(-96347357336154853L, key), item, kindArgs);
      // This is an identity comparison against a static constant; any other kind, including null,
      // returns without changing anything.
      if (kind != (ItemKind)ReflectionHelper.field(-90954964137857483L, key).get(null)) {
        return;
      }
      Object source = leaf;
      if (flags != null) {
        // The arguments (high part, low part as char, leaf) and the null target match the static
        // isMet.
        Object[] metArgs = ReflectionHelper.args(metKeyHigh, (char)metKeyLow, source);
        boolean met = (Boolean)invoke(ReflectionHelper.method(-118654988670959867L, key), null, metArgs);
        if (!met) {
          return;
        }
        Object[] statusArgs = ReflectionHelper.args(ReflectionHelper.field(-92211361649426303L, key).get(null), propertyKey);
        source = invoke(ReflectionHelper.method(-96347357336154853L, key), item, statusArgs);
      }
      ItemStatus status = (ItemStatus)source;
      Object value = status;
      // Under a positive key with flags set, a done status stops here; otherwise value becomes the
      // child list read from the status.
      if (key > 0L && flags != null) {
        Object[] doneArgs = ReflectionHelper.args(doneKey);
        boolean done = (Boolean)invoke(ReflectionHelper.method(-91013131116428775L, key), value, doneArgs);
        if (done) {
          return;
        }
        Object[] childrenArgs = ReflectionHelper.args(childrenKey);
        value = invoke(ReflectionHelper.method(-98239405557965702L, key), status, childrenArgs);
      }
      boolean ready;
      // A null child list counts as ready, and a non-null list is ready only when the resolved
      // no-argument boolean call on it returns true.
      if (flags != null && value == null) {
        ready = true;
      }
      else {
        if (flags != null) {
          Object[] childrenArgs = ReflectionHelper.args(childrenKey);
          value = invoke(ReflectionHelper.method(-98239405557965702L, key), status, childrenArgs);
        }
        List children = (List)value;
        Object[] emptyArgs = ReflectionHelper.noArgs();
        ready = (Boolean)invoke(ReflectionHelper.method(-193194036515232814L, key), children, emptyArgs);
      }
      if (!ready) {
        return;
      }
      Object[] finishArgs = ReflectionHelper.args(finishKey);
      // The guard is set only after the finish call returns, so an exception thrown there leaves
      // the guard false and a later call tries again.
      invoke(ReflectionHelper.method(-123390440190114178L, key), leaf, finishArgs);
      ReflectionHelper.field(-117421483046282563L, key).setBoolean(this, true);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Compares a state object by reference with a static ActionItemState. With flags non-null, a
   * null condition throws through fail with code 8, and a done status returns false. A null status
   * also returns false, but only when keyLow is positive.
   */
  private static boolean isMet(@NotNull long keyHigh, char keyLow, @NotNull ConditionProvider condition) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long statusKey = key ^ 0xab8f12a7c01L;
      long doneKey = key ^ 0x628abd1df59bL;
      long stateKey = key ^ 0x406f59979fa4L;
      int[] flags = FlowState.flags();
      Object source = condition;
      if (flags != null) {
        if (condition == null) {
          Object[] failArgs = ReflectionHelper.args(8);
          invoke(ReflectionHelper.method(-6978903359921356532L, key), null, failArgs);
        }
        Object[] statusArgs = ReflectionHelper.args(ReflectionHelper.field(-6931658776578904662L, key).get(null), statusKey);
        source = invoke(ReflectionHelper.method(-6929715395784004506L, key), condition, statusArgs);
      }
      ItemStatus status = (ItemStatus)source;
      // This early false needs a non-zero low key part; for example, high 5 with low 0 does not
      // take it.
      if (keyLow > '\0' && flags != null && status == null) {
        return false;
      }
      Object state = status;
      Object expected = flags;
      if (keyHigh >= 0L) {
        if (flags != null) {
          Object[] doneArgs = ReflectionHelper.args(doneKey);
          boolean done = (Boolean)invoke(ReflectionHelper.method(-6935077178178821276L, key), state, doneArgs);
          if (done) {
            return false;
          }
          Object[] stateArgs = ReflectionHelper.args(stateKey);
          state = invoke(ReflectionHelper.method(-6926540894693294841L, key), status, stateArgs);
        }
        expected = ReflectionHelper.field(-6920654802041723397L, key).get(null);
      }
      // Uses reference equality, not equals, so the state must be the exact constant read from the
      // static field.
      return state == (ActionItemState)expected;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds an insertion-ordered map from findItem lookups for ItemGroup, LeafItem and ItemIndex,
   * in that order. A resolved method is called on each lookup result with a Consumer that stores
   * the model in the map under a key read from a static field. A null list fails with code 9,
   * which is an IllegalArgumentException.
   */
  private Map indexItems(@NotNull long keyHigh, @NotNull List list, char keyLow) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      long findKey = key ^ 0x7e5b701d6de2L;
      long findKeyHigh = findKey >>> 16;
      int findKeyLow = (int)(findKey << 48 >>> 48);
      if (list == null) {
        Object[] failArgs = ReflectionHelper.args(9);
        invoke(ReflectionHelper.method(7633768180252506073L, key), null, failArgs);
      }
      // LinkedHashMap keeps the order in which keys were first inserted, and putting an existing
      // key again keeps that key's original position.
      LinkedHashMap map = new LinkedHashMap<>();
      Object[] groupArgs = ReflectionHelper.args(findKeyHigh, list, (char)findKeyLow, ItemGroup.class);
      Object group = invoke(ReflectionHelper.method(7634124910058258519L, key), this, groupArgs);
      Object[] putGroupArgs = ReflectionHelper.args((Consumer<BannerModel>)model -> {
        try {
          long lambdaKey = 47488722228350L;
          Object[] lambdaArgs = ReflectionHelper.args(ReflectionHelper.field(6190288662724220940L, lambdaKey).get(null), model);
          invoke(ReflectionHelper.method(6136336802460519961L, lambdaKey), map, lambdaArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ReflectionHelper.method(7580344892754785723L, key), group, putGroupArgs);
      Object[] leafArgs = ReflectionHelper.args(findKeyHigh, list, (char)findKeyLow, LeafItem.class);
      Object leaf = invoke(ReflectionHelper.method(7634124910058258519L, key), this, leafArgs);
      Object[] putLeafArgs = ReflectionHelper.args((Consumer<BannerModel>)model -> {
        try {
          long lambdaKey = 49520966010852L;
          Object[] lambdaArgs = ReflectionHelper.args(ReflectionHelper.field(-8763381399792623744L, lambdaKey).get(null), model);
          invoke(ReflectionHelper.method(-8740743648487072381L, lambdaKey), map, lambdaArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ReflectionHelper.method(7580344892754785723L, key), leaf, putLeafArgs);
      Object[] indexArgs = ReflectionHelper.args(findKeyHigh, list, (char)findKeyLow, ItemIndex.class);
      Object index = invoke(ReflectionHelper.method(7634124910058258519L, key), this, indexArgs);
      Object[] putIndexArgs = ReflectionHelper.args((Consumer<BannerModel>)model -> {
        try {
          long lambdaKey = 61243278463600L;
          Object[] lambdaArgs = ReflectionHelper.args(ReflectionHelper.field(-7800711751664990112L, lambdaKey).get(null), model);
          invoke(ReflectionHelper.method(-7843377960666003433L, lambdaKey), map, lambdaArgs);
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      invoke(ReflectionHelper.method(7580344892754785723L, key), index, putIndexArgs);
      return map;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * ContainerUtil.find returns the first list element the predicate accepts, or null when none
   * does. That element is passed to a static method resolved by key, and the result is cast to
   * Optional.
   */
  private Optional findItem(long keyHigh, List list, char keyLow, Class type) {
    try {
      long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      Object[] ofArgs = ReflectionHelper.args((BannerModel)ContainerUtil.find(list, item -> isOfType(type, (BannerModel)item)));
      return (Optional)invoke(ReflectionHelper.method(346812835751088925L, key), null, ofArgs);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * True when the item's runtime class is type itself or a subclass or implementation of it; for
   * type Object, every item passes. A null item throws NullPointerException from getClass.
   */
  private static boolean isOfType(Class type, BannerModel item) {
    return type.isAssignableFrom(item.getClass());
  }

  /**
   * instanceof is false for null, so a null element never counts as a leaf.
   */
  private static boolean isLeaf(BannerModel item) {
    return item instanceof LeafItem;
  }

  /**
   * A null element never counts as a controller, for the same instanceof reason.
   */
  private static boolean isController(BannerModel item) {
    return item instanceof SessionController;
  }

  /**
   * Builds and throws the exception for a numeric code: code 7 gets its own format string and an
   * IllegalStateException, and every other code gets an IllegalArgumentException. With flags
   * non-null, the array holds 2 arguments for code 7 and 3 for the rest.
   */
  private static void fail(int i) {
    long seed = 671897070048L;
    int[] flags = FlowState.flags();
    String format = i == 7
                    ? lookupString(-1882165200 - 1932, 1882165200 + 9657, (int)seed)
                    : lookupString(-1882165200 - 1925, -1882165200 - 1835, (int)seed);
    Object[] arguments = new Object[flags == null ? i : i == 7 ? 2 : 3];
    if (flags != null) {
      switch (i) {
        // The first argument depends on the code group (1 and 5; 2 and 6; 3, 4 and 9; then 7 and 8
        // on their own), and any other code, such as 0, takes the default.
        case 1, 5 -> arguments[0] = lookupString(-1882165200 - 1930, -1882165200 - 15297, (int)seed);
        case 2, 6 -> arguments[0] = lookupString(-1882165200 - 1929, 1882165200 + 26323, (int)seed);
        case 3, 4, 9 -> arguments[0] = lookupString(-1882165200 - 1936, 1882165200 + 16424, (int)seed);
        case 7 -> arguments[0] = lookupString(-1882165200 - 1935, -1882165200 - -3292, (int)seed);
        case 8 -> arguments[0] = lookupString(-1882165200 - 1934, -1882165200 - 28203, (int)seed);
        default -> arguments[0] = lookupString(-1882165200 - 1931, 1882165200 + 10803, (int)seed);
      }
    }
    // Without flags every later case is applied in turn.
    switch (i) {
      default:
        // With flags non-null, code 7 jumps straight to its own case, while every other code takes
        // this default string and breaks.
        arguments[1] = lookupString(-1882165200 - 1933, -1882165200 - 6762, (int)seed);
        if (flags != null) {
          break;
        }
      case 7:
        arguments[1] = lookupString(-1882165200 - 1908, 1882165200 + 7921, (int)seed);
    }
    switch (i) {
      default:
        // Traced with flags non-null: code 4 fills the third slot from case 4, and codes 5 and 6
        // from their shared case. Codes 8 and 9 use their own cases, and all remaining codes
        // except 7 take this default. Code 7 breaks without writing, since its array has only two
        // slots.
        arguments[2] = lookupString(-1882165200 - 1907, 1882165200 + 4129, (int)seed);
        if (flags != null) {
          break;
        }
      case 4:
        arguments[2] = lookupString(-1882165200 - 1906, 1882165200 + 8472, (int)seed);
        if (flags != null) {
          break;
        }
      case 5:
      case 6:
        arguments[2] = lookupString(-1882165200 - 1905, 1882165200 + 1587, (int)seed);
        if (flags != null) {
          break;
        }
      case 7:
        if (flags != null) {
          break;
        }
      case 8:
        arguments[2] = lookupString(-1882165200 - 1912, -1882165200 - 13757, (int)seed);
        if (flags != null) {
          break;
        }
      case 9:
        arguments[2] = lookupString(-1882165200 - 1911, -1882165200 - -3225, (int)seed);
    }
    // String.format ignores any arguments beyond those the format uses.
    String message = String.format(format, arguments);
    RuntimeException exception;
    if (i == 7) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Holds the 22 entries built by the static initializer; lookupString only reads them, by slot.
   */
  private static final String[] strings;
  /**
   * Per-slot cache of finished strings, filled on the first lookup of each slot; a null slot has
   * not been computed yet.
   */
  private static final String[] stringCache;

  static {
    // Decodes two packed sources of length-prefixed parts into the string table.
    String[] decoded = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first part's length is preset; each later length is read from the char that follows the
    // part just processed.
    char partLength = '\u0012';
    int position = -1;
    int key = 58;
    boolean lastSource = false;
    // Each pass takes one part, transforms it and stores it. It then reads the next length, moves
    // on to the second source, or stops once the second source is exhausted.
    while (true) {
      position++;
      String part = packed.substring(position, position + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with period 7 over character positions and is combined with the current
        // source's key, so each char is XORed with key ^ mask.
        switch (index % 7) {
          case 0 -> mask = 28;
          case 1 -> mask = 98;
          case 2 -> mask = 86;
          case 3 -> mask = 86;
          case 4 -> mask = 20;
          case 5 -> mask = 38;
          default -> mask = 115;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // intern makes equal table strings share one instance.
      decoded[count++] = new String(chars).intern();
      // position now points at the char holding the next part's length, and the position++ at the
      // top of the loop moves past that char to the part itself.
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastSource) {
        break;
      }
      // Resetting position to -1 lets the pre-increment start the second source at index 0, and
      // that source uses its own key and initial length.
      packed = "";
      packedLength = "".length();
      partLength = '\n';
      position = -1;
      key = 16;
      lastSource = true;
    }
    strings = decoded;
    stringCache = new String[22];
  }

  /**
   * Returns the string for a slot, computing it on first use. The slot is (index ^ seed ^
   * 0xffffc14c) & 0xFFFF, and it must fall inside the 22-entry table or the array access throws.
   * The key XOR seed then provides two starting bytes, one for even-position chars and one for
   * odd-position chars.
   */
  private static String lookupString(int index, int key, int seed) {
    int slotIndex = (index ^ seed ^ 0xffffc14c) & 0xFFFF;
    if (stringCache[slotIndex] == null) {
      char[] chars = strings[slotIndex].toCharArray();
      int shiftValue;
      // The low byte of the stored first char picks a shift from this table, and 255 falls through
      // to the default.
      switch (chars[0] & 0xFF)
      {
        case 0 -> shiftValue = 34;
        case 1 -> shiftValue = 153;
        case 2 -> shiftValue = 175;
        case 3 -> shiftValue = 80;
        case 4 -> shiftValue = 190;
        case 5 -> shiftValue = 142;
        case 6 -> shiftValue = 51;
        case 7 -> shiftValue = 97;
        case 8 -> shiftValue = 159;
        case 9 -> shiftValue = 155;
        case 10 -> shiftValue = 81;
        case 11 -> shiftValue = 49;
        case 12 -> shiftValue = 160;
        case 13 -> shiftValue = 54;
        case 14 -> shiftValue = 253;
        case 15 -> shiftValue = 141;
        case 16 -> shiftValue = 3;
        case 17 -> shiftValue = 237;
        case 18 -> shiftValue = 30;
        case 19 -> shiftValue = 95;
        case 20 -> shiftValue = 188;
        case 21 -> shiftValue = 179;
        case 22 -> shiftValue = 183;
        case 23 -> shiftValue = 67;
        case 24 -> shiftValue = 235;
        case 25 -> shiftValue = 78;
        case 26 -> shiftValue = 8;
        case 27 -> shiftValue = 48;
        case 28 -> shiftValue = 39;
        case 29 -> shiftValue = 241;
        case 30 -> shiftValue = 4;
        case 31 -> shiftValue = 207;
        case 32 -> shiftValue = 158;
        case 33 -> shiftValue = 212;
        case 34 -> shiftValue = 93;
        case 35 -> shiftValue = 217;
        case 36 -> shiftValue = 239;
        case 37 -> shiftValue = 180;
        case 38 -> shiftValue = 230;
        case 39 -> shiftValue = 209;
        case 40 -> shiftValue = 197;
        case 41 -> shiftValue = 38;
        case 42 -> shiftValue = 60;
        case 43 -> shiftValue = 22;
        case 44 -> shiftValue = 55;
        case 45 -> shiftValue = 44;
        case 46 -> shiftValue = 29;
        case 47 -> shiftValue = 192;
        case 48 -> shiftValue = 232;
        case 49 -> shiftValue = 184;
        case 50 -> shiftValue = 229;
        case 51 -> shiftValue = 132;
        case 52 -> shiftValue = 124;
        case 53 -> shiftValue = 128;
        case 54 -> shiftValue = 139;
        case 55 -> shiftValue = 24;
        case 56 -> shiftValue = 105;
        case 57 -> shiftValue = 72;
        case 58 -> shiftValue = 31;
        case 59 -> shiftValue = 94;
        case 60 -> shiftValue = 19;
        case 61 -> shiftValue = 234;
        case 62 -> shiftValue = 254;
        case 63 -> shiftValue = 195;
        case 64 -> shiftValue = 240;
        case 65 -> shiftValue = 74;
        case 66 -> shiftValue = 168;
        case 67 -> shiftValue = 59;
        case 68 -> shiftValue = 79;
        case 69 -> shiftValue = 149;
        case 70 -> shiftValue = 116;
        case 71 -> shiftValue = 1;
        case 72 -> shiftValue = 170;
        case 73 -> shiftValue = 233;
        case 74 -> shiftValue = 103;
        case 75 -> shiftValue = 162;
        case 76 -> shiftValue = 36;
        case 77 -> shiftValue = 62;
        case 78 -> shiftValue = 121;
        case 79 -> shiftValue = 89;
        case 80 -> shiftValue = 56;
        case 81 -> shiftValue = 191;
        case 82 -> shiftValue = 231;
        case 83 -> shiftValue = 46;
        case 84 -> shiftValue = 172;
        case 85 -> shiftValue = 88;
        case 86 -> shiftValue = 173;
        case 87 -> shiftValue = 43;
        case 88 -> shiftValue = 107;
        case 89 -> shiftValue = 42;
        case 90 -> shiftValue = 193;
        case 91 -> shiftValue = 204;
        case 92 -> shiftValue = 245;
        case 93 -> shiftValue = 16;
        case 94 -> shiftValue = 249;
        case 95 -> shiftValue = 115;
        case 96 -> shiftValue = 11;
        case 97 -> shiftValue = 208;
        case 98 -> shiftValue = 177;
        case 99 -> shiftValue = 131;
        case 100 -> shiftValue = 13;
        case 101 -> shiftValue = 129;
        case 102 -> shiftValue = 86;
        case 103 -> shiftValue = 15;
        case 104 -> shiftValue = 252;
        case 105 -> shiftValue = 28;
        case 106 -> shiftValue = 223;
        case 107 -> shiftValue = 187;
        case 108 -> shiftValue = 76;
        case 109 -> shiftValue = 25;
        case 110 -> shiftValue = 6;
        case 111 -> shiftValue = 157;
        case 112 -> shiftValue = 65;
        case 113 -> shiftValue = 215;
        case 114 -> shiftValue = 246;
        case 115 -> shiftValue = 164;
        case 116 -> shiftValue = 111;
        case 117 -> shiftValue = 143;
        case 118 -> shiftValue = 136;
        case 119 -> shiftValue = 33;
        case 120 -> shiftValue = 194;
        case 121 -> shiftValue = 134;
        case 122 -> shiftValue = 140;
        case 123 -> shiftValue = 222;
        case 124 -> shiftValue = 90;
        case 125 -> shiftValue = 96;
        case 126 -> shiftValue = 113;
        case 127 -> shiftValue = 210;
        case 128 -> shiftValue = 224;
        case 129 -> shiftValue = 250;
        case 130 -> shiftValue = 2;
        case 131 -> shiftValue = 247;
        case 132 -> shiftValue = 66;
        case 133 -> shiftValue = 21;
        case 134 -> shiftValue = 7;
        case 135 -> shiftValue = 64;
        case 136 -> shiftValue = 178;
        case 137 -> shiftValue = 219;
        case 138 -> shiftValue = 216;
        case 139 -> shiftValue = 98;
        case 140 -> shiftValue = 47;
        case 141 -> shiftValue = 156;
        case 142 -> shiftValue = 244;
        case 143 -> shiftValue = 151;
        case 144 -> shiftValue = 91;
        case 145 -> shiftValue = 35;
        case 146 -> shiftValue = 102;
        case 147 -> shiftValue = 150;
        case 148 -> shiftValue = 206;
        case 149 -> shiftValue = 227;
        case 150 -> shiftValue = 73;
        case 151 -> shiftValue = 119;
        case 152 -> shiftValue = 109;
        case 153 -> shiftValue = 225;
        case 154 -> shiftValue = 108;
        case 155 -> shiftValue = 248;
        case 156 -> shiftValue = 189;
        case 157 -> shiftValue = 176;
        case 158 -> shiftValue = 220;
        case 159 -> shiftValue = 99;
        case 160 -> shiftValue = 69;
        case 161 -> shiftValue = 101;
        case 162 -> shiftValue = 255;
        case 163 -> shiftValue = 71;
        case 164 -> shiftValue = 14;
        case 165 -> shiftValue = 144;
        case 166 -> shiftValue = 0;
        case 167 -> shiftValue = 87;
        case 168 -> shiftValue = 17;
        case 169 -> shiftValue = 238;
        case 170 -> shiftValue = 32;
        case 171 -> shiftValue = 26;
        case 172 -> shiftValue = 68;
        case 173 -> shiftValue = 117;
        case 174 -> shiftValue = 171;
        case 175 -> shiftValue = 211;
        case 176 -> shiftValue = 146;
        case 177 -> shiftValue = 185;
        case 178 -> shiftValue = 63;
        case 179 -> shiftValue = 202;
        case 180 -> shiftValue = 205;
        case 181 -> shiftValue = 186;
        case 182 -> shiftValue = 218;
        case 183 -> shiftValue = 114;
        case 184 -> shiftValue = 123;
        case 185 -> shiftValue = 58;
        case 186 -> shiftValue = 5;
        case 187 -> shiftValue = 45;
        case 188 -> shiftValue = 166;
        case 189 -> shiftValue = 163;
        case 190 -> shiftValue = 137;
        case 191 -> shiftValue = 83;
        case 192 -> shiftValue = 23;
        case 193 -> shiftValue = 138;
        case 194 -> shiftValue = 126;
        case 195 -> shiftValue = 199;
        case 196 -> shiftValue = 200;
        case 197 -> shiftValue = 213;
        case 198 -> shiftValue = 57;
        case 199 -> shiftValue = 201;
        case 200 -> shiftValue = 203;
        case 201 -> shiftValue = 104;
        case 202 -> shiftValue = 174;
        case 203 -> shiftValue = 130;
        case 204 -> shiftValue = 242;
        case 205 -> shiftValue = 84;
        case 206 -> shiftValue = 167;
        case 207 -> shiftValue = 169;
        case 208 -> shiftValue = 182;
        case 209 -> shiftValue = 85;
        case 210 -> shiftValue = 9;
        case 211 -> shiftValue = 198;
        case 212 -> shiftValue = 12;
        case 213 -> shiftValue = 120;
        case 214 -> shiftValue = 100;
        case 215 -> shiftValue = 52;
        case 216 -> shiftValue = 135;
        case 217 -> shiftValue = 221;
        case 218 -> shiftValue = 10;
        case 219 -> shiftValue = 181;
        case 220 -> shiftValue = 147;
        case 221 -> shiftValue = 133;
        case 222 -> shiftValue = 154;
        case 223 -> shiftValue = 228;
        case 224 -> shiftValue = 251;
        case 225 -> shiftValue = 70;
        case 226 -> shiftValue = 61;
        case 227 -> shiftValue = 214;
        case 228 -> shiftValue = 53;
        case 229 -> shiftValue = 106;
        case 230 -> shiftValue = 122;
        case 231 -> shiftValue = 152;
        case 232 -> shiftValue = 125;
        case 233 -> shiftValue = 165;
        case 234 -> shiftValue = 112;
        case 235 -> shiftValue = 118;
        case 236 -> shiftValue = 41;
        case 237 -> shiftValue = 37;
        case 238 -> shiftValue = 110;
        case 239 -> shiftValue = 18;
        case 240 -> shiftValue = 196;
        case 241 -> shiftValue = 20;
        case 242 -> shiftValue = 127;
        case 243 -> shiftValue = 77;
        case 244 -> shiftValue = 161;
        case 245 -> shiftValue = 50;
        case 246 -> shiftValue = 40;
        case 247 -> shiftValue = 27;
        case 248 -> shiftValue = 82;
        case 249 -> shiftValue = 226;
        case 250 -> shiftValue = 92;
        case 251 -> shiftValue = 243;
        case 252 -> shiftValue = 148;
        case 253 -> shiftValue = 145;
        case 254 -> shiftValue = 236;
        default -> shiftValue = 75;
      }
      // Example: if key ^ seed has low byte 16 and the shift is 34, lower becomes 16 - 34 + 256 =
      // 238. The high byte of the low 16 bits is handled the same way to give upper.
      int mixed = key ^ seed;
      int lower = (mixed & 0xFF) - shiftValue;
      if (lower < 0) {
        lower += 256;
      }
      int upper = ((mixed & 0xFFFF) >>> 8) - shiftValue;
      if (upper < 0) {
        upper += 256;
      }
      // Even positions use lower and odd positions use upper. After each char, its running byte is
      // rotated right by 3 within 8 bits and XORed with the char just produced; for example,
      // rotating 1 gives 32. Each output therefore depends on every earlier char of the same
      // parity.
      for (int i = 0; i < chars.length; ++i) {
        int parity = i % 2;
        switch (parity) {
          case 0 -> {
            chars[i] ^= lower;
            lower = (((lower >>> 3) | (lower << 5)) ^ chars[i]) & 0xFF;
          }
          default -> {
            chars[i] ^= upper;
            upper = (((upper >>> 3) | (upper << 5)) ^ chars[i]) & 0xFF;
          }
        }
      }
      // Only the first lookup of a slot does this work: any later call that maps to the same slot
      // returns the cached string, even with a different key or seed.
      stringCache[slotIndex] = new String(chars).intern();
    }
    return stringCache[slotIndex];
  }

  // Calls the method and rethrows whatever the callee threw.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Because of this unwrapping, callers and sneakyThrow see the callee's own exception;
      // reflection errors such as IllegalAccessException are not caught here and pass through
      // unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * The cast to T is erased, so any Throwable, checked or not, leaves without a throws clause at
   * the call site. The method never returns normally; the RuntimeException return type lets
   * callers write throw sneakyThrow(t) so the compiler sees the path end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
