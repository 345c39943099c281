/*
 * Builds and maintains the plugin banner state for a remote licensing session and opens help or
 * licence pages in the browser. Every field read and method call goes through ReflectionHelper,
 * which resolves a Field or Method from a constant and a long key; each key is the caller's key
 * XORed with a per-use constant. Construction invokes two keyed methods on the new instance in a
 * fixed order. The Host callbacks sync, initialize, updatePresentation, openHelpPage and openUrl
 * then act on the stored state. Every reflective call unwraps InvocationTargetException so the
 * callee's own throwable surfaces, and rethrow lets checked throwables escape undeclared; error
 * text comes from decrypt, which lazily unmasks entries that the static initializer builds.
 */
package com.intellij.ide.remote.session2;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.LicenseClient;
import com.intellij.ide.licensing.SessionData;
import com.intellij.ide.consent.RemoteBridge;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.dialog.ActionResult;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.licensing.state.StateChange;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.licensing.common.Detail;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter of the plugin banners. Fields and methods are reached through {@link ReflectionHelper}
 * with keys derived from the {@code key} arguments.
 */
public class PluginPresenter extends RemoteValue implements Host {
  /**
   * Class logger, assigned at the very end of the static initializer, after both string tables
   * have been filled.
   */
  private static final Logger logger;

  /**
   * Session given at construction; final and marked non-null, so it is fixed for the life of the
   * presenter.
   */
  @NotNull
  private final ClientSession remoteSession;

  /**
   * Stored by reference from the raw Map passed to the constructor, not copied, so later changes
   * the caller makes to that map are visible here.
   */
  private final Map<SessionData, BannerModel> handlers;

  /**
   * Channel result given at construction and held as a final reference.
   */
  private final ChannelResult model;

  /**
   * Bridge given at construction and held as a final reference.
   */
  private final RemoteBridge listener;

  /**
   * The application-wide pooled executor from AppExecutorUtil, taken once when the instance is
   * created.
   */
  private final Executor executor = AppExecutorUtil.getAppExecutorService();

  /**
   * Twelve masked chunks produced by the static initializer; decrypt picks one of them by index
   * and unmasks it a second time.
   */
  private static final String[] encryptedStrings;

  /**
   * Lazy cache parallel to encryptedStrings: a null slot means that entry has not been unmasked
   * yet; once filled, decrypt returns it as is, whatever seed or salt later calls pass.
   */
  private static final String[] decryptedStrings;

  static {
    // Twelve slots; count grows by one per chunk across both blobs, so more than twelve chunks in
    // total would overflow this array.
    String[] chunks = new String[12];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // '+' is 43: the first chunk of a blob has this implicit length and no prefix char, while each
    // later chunk is preceded by a char that holds its length.
    char chunkLength = '+';
    // Starts at -1 because the loop increments before it reads. After the first chunk (0..42),
    // position becomes 43 and charAt(43) gives the next length; the increment then moves to 44,
    // where that chunk starts.
    int position = -1;
    // Per-blob mask that is XORed with a salt chosen by character index; the second blob switches
    // it to 70.
    int mask = 61;
    boolean secondPart = false;
    // Each blob is a sequence of length-prefixed chunks, unmasked with a rotating salt.
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int salt;
        // The salt repeats every seven characters. With mask 61, index 0 and index 7 both use 61 ^
        // 39 = 26, and index 1 uses 61 ^ 127 = 66.
        switch (i % 7) {
          case 0: salt = 39; break;
          case 1: salt = 127; break;
          case 2: salt = 27; break;
          case 3: salt = 66; break;
          case 4: salt = 47; break;
          case 5: salt = 123; break;
          default: salt = 85; break;
        }
        chars[i] = (char) (chars[i] ^ (mask ^ salt));
        i++;
      } while (i < chars.length);
      // Interned so that equal results share one String instance.
      chunks[count++] = new String(chars).intern();
      // If characters remain, the char at the new position gives the next chunk's length;
      // otherwise the loop either switches blobs or stops.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // The second blob is the last one, so the loop ends here with count equal to the chunks of
      // both blobs together.
      if (secondPart) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      // The second blob's first chunk has an implicit length of 16, and its new mask of 70 gives
      // an index-0 key of 70 ^ 39 = 97.
      chunkLength = '\u0010';
      position = -1;
      mask = 70;
      secondPart = true;
    }
    encryptedStrings = chunks;
    decryptedStrings = new String[12];
    logger = Logger.getInstance(PluginPresenter.class);
  }

  /**
   * The key must be the one the keyed lookups expect: it selects the superclass level field and
   * both setup methods, and it derives the superclass key, setUpKey and syncKey through fixed XOR
   * constants.
   */
  PluginPresenter(@NotNull ClientSession session,
                  @NotNull RemoteBridge bridge,
                  @NotNull long key,
                  @NotNull ChannelResult model,
                  @NotNull Map handlers) throws IllegalAccessException {
    // The level comes from a static field (get(null)), and the superclass also receives its own
    // key, derived by XOR, before any field of this class is assigned.
    super((BannerLevel) ReflectionHelper.field(-941318915938414922L, key).get(null), key ^ 0x56279725f8a1L);
    long setUpKey = key ^ 0x16d3e70d29e4L;
    long syncKey = key ^ 0x26abe066273fL;
    this.remoteSession = session;
    this.handlers = handlers;
    this.model = model;
    this.listener = bridge;
    try {
      // Long keys cross some keyed calls as two arguments: the high 48 bits (k >>> 16) and the low
      // 16 bits as a char. For example, k = 0x123456789ABC becomes 0x12345678 and 0x9ABC, and the
      // callee rebuilds k as (hi << 16) | lo.
      Object[] args = ReflectionHelper.args(setUpKey >>> 16, (char) (setUpKey << 48 >>> 48));
      // The two-argument call with the split setUpKey runs first and the one-argument call with
      // syncKey runs second; both run on this after the fields above are assigned.
      Method method = ReflectionHelper.method(-913343568890791873L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(syncKey);
      method = ReflectionHelper.method(-913301326280998476L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves the constructor unwrapped through rethrow, even though
      // only IllegalAccessException is declared.
      throw rethrow(thrown);
    }
  }

  @Override
  public void sync(long key) {
    try {
      long argKey = key ^ 0x353297f59a9dL;
      Object target = ReflectionHelper.field(1249334843294010802L, key).get(this);
      Object[] args = ReflectionHelper.args(argKey >>> 16, (char) (argKey << 48 >>> 48), null);
      Method method = ReflectionHelper.method(1167067802452726670L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void initialize(long key) {
    try {
      Object[] args = ReflectionHelper.args(ReflectionHelper.field(-4464591354826449170L, key).get(this), true, null,
                                            key ^ 0x43965bc3ac16L);
      Method method = ReflectionHelper.method(-4366193324799926048L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void updatePresentation(long key) {
    try {
      // Three keys are derived up front: one for the readiness check, one for the refresh call
      // (passed split) and one for the final apply call.
      long checkKey = key ^ 0x7ace82c0a7faL;
      long refreshKey = key ^ 0x779f5ac7ead7L;
      long applyKey = key ^ 0x78bce1a68e7L;
      int[] flags = ChannelProperty.flowFlags();
      ChannelResult result = (ChannelResult) ReflectionHelper.field(2097536539256748295L, key).get(this);
      // When flowFlags() returns null, the readiness check and refresh are skipped and the apply
      // step runs on the result read just above.
      if (flags != null) {
        Object[] args = ReflectionHelper.args(checkKey);
        Method method = ReflectionHelper.method(2096331786968034607L, key);
        boolean ready;
        try {
          ready = (Boolean) method.invoke(result, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false readiness answer ends the call with nothing applied.
        if (!ready) {
          return;
        }
        Object target = ReflectionHelper.field(2097425088553009663L, key).get(this);
        args = ReflectionHelper.args(refreshKey >>> 16, (char) (refreshKey << 48 >>> 48));
        method = ReflectionHelper.method(2053212880981085716L, key);
        try {
          method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Read again after the refresh so the apply step acts on the field's value as it stands
        // after that call, not on the value read before it.
        result = (ChannelResult) ReflectionHelper.field(2097536539256748295L, key).get(this);
      }
      Object[] args = ReflectionHelper.args(applyKey);
      Method method = ReflectionHelper.method(2096383875174039151L, key);
      try {
        method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void openHelpPage(long key) {
    try {
      Object target = ReflectionHelper.field(-3136342995602724796L, key).get(this);
      Object[] args = ReflectionHelper.args((Runnable) () -> {
        try {
          long helpKey = 13849328739059L;
          long urlKey = helpKey ^ 0x18bc765e398L;
          // Any Exception from fetching or opening the URL, including an unwrapped callee
          // exception, is logged at error level through a Logger read from a static field. Errors
          // are not caught here and go on to rethrow.
          try {
            Object[] urlArgs = ReflectionHelper.args(urlKey);
            Method urlMethod = ReflectionHelper.method(-2259187250273786007L, helpKey);
            String url;
            try {
              // The URL is returned by a static keyed method; BrowserUtil.browse then hands it to
              // the system browser.
              url = (String) urlMethod.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger) ReflectionHelper.field(-2177000553109572030L, helpKey).get(null)).error(e);
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method method = ReflectionHelper.method(-3081602385727301879L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the full key from its high 48 bits and low 16 bits, then checks the selection read
   * from an instance field.
   */
  private void verifySelection(long key, char keyPart) {
    try {
      // (long) keyPart << 48 >>> 48 keeps only the low 16 bits, so OR-ing them under key << 16
      // restores exactly the value the caller split.
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long selectionKey = fullKey ^ 0x4307e8fcbac4L;
      Object target = ReflectionHelper.field(-2685333725151805785L, fullKey).get(this);
      Object[] args = ReflectionHelper.args(selectionKey);
      Method method = ReflectionHelper.method(-2624261288946994150L, fullKey);
      SessionData selection;
      try {
        selection = (SessionData) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = selection;
      // With a non-negative key, a null selection returns without any check; otherwise the
      // selection goes to a method on a second field, whose Boolean answer decides the outcome.
      if (key >= 0L) {
        if (result == null) {
          return;
        }
        Object owner = ReflectionHelper.field(-2687476905382162661L, fullKey).get(this);
        args = ReflectionHelper.args(selection);
        method = ReflectionHelper.method(-2877938318417012001L, fullKey);
        try {
          result = method.invoke(owner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean known = (Boolean) result;
      // A true answer returns normally; a false one leads to an IllegalStateException.
      if (known) {
        return;
      }
      // The message comes from decrypt with salt (int) fullKey, the low 32 bits, so both the table
      // slot and the unmasking depend on the caller's key.
      throw new IllegalStateException(decrypt(1766954670 - 32377, 1766954670 - 26668, (int) fullKey));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the whole setup in order: it sets two converted values, registers a banner factory, wires
   * listeners on the selected banner, builds the entry list, picks the current entry, attaches
   * presenters and finally registers this instance through a static call.
   */
  private void setUp(long key) {
    try {
      long firstValueKey = key ^ 0x6ee79809e585L;
      long propertyKey = key ^ 0x25b55ad67a4eL;
      long secondValueKey = key ^ 0x474dca926400L;
      long factoryKey = key ^ 0x31da22e6675L;
      long fallbackKey = key ^ 0x737fef97b41fL;
      long pairKey = key ^ 0x3ef595c286d6L;
      long listenerKey = key ^ 0x5270de7624d6L;
      long currentKey = key ^ 0x159406eb2f25L;
      long pluginKey = key ^ 0x4cf6caef5daL;
      long resultKey = key ^ 0x3e038a0d4bccL;
      long bannerKey = key ^ 0x3ba1c27b36e6L;
      long registerKey = key ^ 0x88e501b469fL;
      // Most branches below depend only on whether flowFlags() returned null, so the same key can
      // take different paths depending on that answer.
      int[] flags = ChannelProperty.flowFlags();

      // Reads a value from the source field, converts it with a static keyed method and stores it
      // through the shared setter with propertyKey; the block below repeats this for a second
      // property.
      Object property = ReflectionHelper.field(-3086377482134558899L, key).get(null);
      Object source = ReflectionHelper.field(-3143362921625220988L, key).get(this);
      Object[] args = ReflectionHelper.args(firstValueKey);
      Method method = ReflectionHelper.method(-3091526176400705766L, key);
      Object value;
      try {
        value = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(value);
      method = ReflectionHelper.method(-3087252460327736769L, key);
      Object converted;
      try {
        converted = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Every property write in this method calls the setter resolved by the same key, with
      // arguments (property, propertyKey, value).
      args = ReflectionHelper.args(property, propertyKey, converted);
      method = ReflectionHelper.method(-3069345590763661847L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      property = ReflectionHelper.field(-3087434819766904892L, key).get(null);
      source = ReflectionHelper.field(-3143362921625220988L, key).get(this);
      args = ReflectionHelper.args(secondValueKey);
      method = ReflectionHelper.method(-3064506033245419002L, key);
      try {
        value = method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(value);
      method = ReflectionHelper.method(-3087252460327736769L, key);
      try {
        converted = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(property, propertyKey, converted);
      method = ReflectionHelper.method(-3069345590763661847L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Registers, on this, a Function that maps session data to a banner model; it receives two
      // static fields and the split factoryKey as well.
      args = ReflectionHelper.args(ReflectionHelper.field(-3139191591404180220L, key).get(null),
                                   ReflectionHelper.field(-3139095861546651530L, key).get(null), factoryKey >>> 16,
                                   (char) (factoryKey << 48 >>> 48), (Function<SessionData, BannerModel>) data -> {
          try {
            // The lambda derives its keys from a fixed constant, because it runs outside this call
            // and has no access to its key.
            long bannerLambdaKey = 56846475772983L;
            long bannerArgKey = bannerLambdaKey ^ 0x54f3b4079297L;
            int[] bannerFlags = ChannelProperty.flowFlags();
            Object bannerMap = ReflectionHelper.field(-4103060626527399264L, bannerLambdaKey).get(this);
            Object[] lookupArgs = ReflectionHelper.args(data);
            Method lookupMethod = ReflectionHelper.method(-4227719019395568603L, bannerLambdaKey);
            Object found;
            try {
              found = lookupMethod.invoke(bannerMap, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BannerModel bannerModel = (BannerModel) found;
            // With flowFlags() null, the found model is returned untouched, even if it is null.
            if (bannerFlags == null) {
              return bannerModel;
            }
            // Only BannerModelImpl instances receive the extra keyed call; any other model is
            // returned as found.
            if (bannerModel instanceof BannerModelImpl) {
              BannerModelImpl bannerImpl = (BannerModelImpl) bannerModel;
              Object[] bannerArgs = ReflectionHelper.args(bannerArgKey >>> 16, (char) (bannerArgKey << 48 >>> 48));
              Method bannerMethod = ReflectionHelper.method(-4103116309460012635L, bannerLambdaKey);
              try {
                bannerMethod.invoke(bannerImpl, bannerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return bannerModel;
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      method = ReflectionHelper.method(-3043163266210454148L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The fallback selection is read from the session holder field; the rest of the method
      // reuses it, both here and when the current entry is picked.
      Object sessionHolder = ReflectionHelper.field(-3143240632511221636L, key).get(this);
      args = ReflectionHelper.args(fallbackKey);
      method = ReflectionHelper.method(-3075975884311987519L, key);
      SessionData selection;
      try {
        selection = (SessionData) method.invoke(sessionHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // With flowFlags() non-null, a null selection skips listener wiring and forces the property
      // write in the next block; with flowFlags() null, noSelection is false.
      boolean noSelection = flags != null && selection == null;
      Object listSource = flags;
      if (!noSelection) {
        Object handler = selection;
        // With flowFlags() non-null, the banner is looked up in the handler map using the
        // selection as the key.
        if (flags != null) {
          Object handlerMap = ReflectionHelper.field(-3139262350464761408L, key).get(this);
          args = ReflectionHelper.args(selection);
          method = ReflectionHelper.method(-3011775187479118011L, key);
          try {
            handler = method.invoke(handlerMap, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        BannerModelImpl banner = (BannerModelImpl) handler;
        // Registers on the banner a Consumer of pairs that recomputes an enabled flag; it also
        // receives two static fields and pairKey.
        args = ReflectionHelper.args(ReflectionHelper.field(-3082569447765970430L, key).get(null),
                                     ReflectionHelper.field(-3085809198981550668L, key).get(null), pairKey,
                                     (Consumer<Pair>) pair -> {
            try {
              long pairLambdaKey = 85716142433627L;
              long checkKey = pairLambdaKey ^ 0x344a47b1cd70L;
              long valueKey = pairLambdaKey ^ 0x16afa33ba74fL;
              long enabledKey = pairLambdaKey ^ 0x426c932b0842L;
              ChannelItem first = (ChannelItem) pair.first;
              int[] pairFlags = ChannelProperty.flowFlags();
              Detail second = (Detail) pair.second;
              ChannelProperty enabledProperty =
                (ChannelProperty) ReflectionHelper.field(-6395578501813231920L, pairLambdaKey).get(null);
              Object firstValue = first;
              boolean skipFirst = false;
              // With flowFlags() non-null, a true check on the first item discards that item;
              // otherwise the item is replaced by a value read from it.
              if (pairFlags != null) {
                Object[] checkArgs = ReflectionHelper.args(checkKey);
                Method checkMethod = ReflectionHelper.method(-6401023767520765041L, pairLambdaKey);
                boolean checked;
                try {
                  checked = (Boolean) checkMethod.invoke(first, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (checked) {
                  skipFirst = true;
                } else {
                  Object[] valueArgs = ReflectionHelper.args(valueKey);
                  Method valueMethod = ReflectionHelper.method(-6398298947370433044L, pairLambdaKey);
                  try {
                    firstValue = valueMethod.invoke(first, valueArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
              // && binds tighter than ||: enabled = (!skipFirst && firstValue != null) || second
              // != null. For example, a skipped first item with a null second gives false, and a
              // skipped first item with a non-null second gives true.
              boolean enabled = !skipFirst && firstValue != null || second != null;
              Object[] enabledArgs = ReflectionHelper.args(enabledProperty, enabledKey, Boolean.valueOf(enabled));
              Method enabledMethod = ReflectionHelper.method(-6382979823422953499L, pairLambdaKey);
              try {
                enabledMethod.invoke(this, enabledArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
        method = ReflectionHelper.method(-3040241837383486243L, key);
        try {
          method.invoke(banner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Registers a state-change Consumer on the banner, with listenerKey; each change is
        // forwarded to a keyed method on this together with a static field.
        args = ReflectionHelper.args(ReflectionHelper.field(-3084275846355736807L, key).get(null),
                                     (Consumer<StateChange>) change -> {
            try {
              long changeKey = 26400426777863L;
              Object[] changeArgs = ReflectionHelper.args(ReflectionHelper.field(6873127841382051145L, changeKey).get(null),
                                                          changeKey ^ 0x179b1f1cf01eL, change);
              Method changeMethod = ReflectionHelper.method(6861036518636806073L, changeKey);
              try {
                changeMethod.invoke(this, changeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenerKey);
        method = ReflectionHelper.method(-3084911849013128864L, key);
        try {
          method.invoke(banner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Entered when there is no selection or the key is non-negative; inside, the forced true
      // write happens only for no selection or a null flowFlags().
      if (noSelection || key >= 0L) {
        if (noSelection || flags == null) {
          args = ReflectionHelper.args(ReflectionHelper.field(-3084349033956676388L, key).get(null), propertyKey,
                                       Boolean.valueOf(true));
          method = ReflectionHelper.method(-3069345590763661847L, key);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The list source becomes the result of a no-argument keyed call on the handler map.
        Object handlerMap = ReflectionHelper.field(-3139262350464761408L, key).get(this);
        args = ReflectionHelper.noArgs();
        method = ReflectionHelper.method(-2955762083470913860L, key);
        try {
          listSource = method.invoke(handlerMap, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A static keyed method turns the source into the List that is then stored as a property and
      // searched when the current entry is picked.
      args = ReflectionHelper.args(listSource);
      method = ReflectionHelper.method(-3139068074611094366L, key);
      List list;
      try {
        list = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-3139545298241129135L, key).get(null), propertyKey, list);
      method = ReflectionHelper.method(-3069345590763661847L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The session holder field is read again, this time for the current entry, which the key > 0
      // block below may replace.
      sessionHolder = ReflectionHelper.field(-3143240632511221636L, key).get(this);
      args = ReflectionHelper.args(currentKey);
      method = ReflectionHelper.method(-3077762393509713397L, key);
      SessionData current;
      try {
        current = (SessionData) method.invoke(sessionHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Pick the current selection: the session's one, else the fallback, else the first listed entry.
      if (key > 0L) {
        boolean resolve = false;
        // Example with flowFlags() non-null: if current is null and the selection is null, element
        // 0 is used only when the Boolean check on the list is false; otherwise current stays
        // null.
        if (flags != null) {
          if (current != null) {
            resolve = true;
          } else if (selection != null) {
            current = selection;
          } else {
            args = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-2969118915347937208L, key);
            boolean empty;
            try {
              empty = (Boolean) method.invoke(list, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!empty) {
              args = ReflectionHelper.args(0);
              method = ReflectionHelper.method(-3066112763328376754L, key);
              try {
                current = (SessionData) method.invoke(list, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        } else {
          current = (SessionData) (Object) list;
          resolve = true;
        }
        // The list's Boolean answer for current decides whether the entry is kept.
        if (resolve) {
          args = ReflectionHelper.args(current);
          method = ReflectionHelper.method(-3072106256531482750L, key);
          boolean contained;
          try {
            contained = (Boolean) method.invoke(list, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            if (contained) {
              current = (SessionData) ReflectionHelper.field(-3077614310856469288L, key).get(null);
            }
          } else if (!contained) {
            args = ReflectionHelper.args(current, pluginKey);
            method = ReflectionHelper.method(-3139437715981605780L, key);
            boolean matching;
            try {
              matching = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (matching) {
              current = (SessionData) ReflectionHelper.field(-3077614310856469288L, key).get(null);
            }
          }
        }
        // The chosen current entry, possibly still null, is written only when key > 0.
        args = ReflectionHelper.args(ReflectionHelper.field(-3139095861546651530L, key).get(null), propertyKey, current);
        method = ReflectionHelper.method(-3069345590763661847L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The action result is read before the banner lookup and is used only if the flags check
      // below passes.
      sessionHolder = ReflectionHelper.field(-3143240632511221636L, key).get(this);
      args = ReflectionHelper.args(resultKey);
      method = ReflectionHelper.method(-3139415389054532696L, key);
      ActionResult result;
      try {
        result = (ActionResult) method.invoke(sessionHolder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-3139191591404180220L, key).get(null), bannerKey);
      method = ReflectionHelper.method(-3091709848204978078L, key);
      Object found;
      try {
        found = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BannerModel banner = (BannerModel) found;
      // With flowFlags() null the method ends here, so the banner property, the presenter consumer
      // and the final static registration are all skipped.
      if (flags == null) {
        return;
      }
      if (key >= 0L) {
        // Only a BannerModelImpl receives the action result as a property.
        if (banner instanceof BannerModelImpl) {
          BannerModelImpl bannerImpl = (BannerModelImpl) banner;
          args = ReflectionHelper.args(ReflectionHelper.field(-3044097059155399740L, key).get(null), propertyKey, result);
          method = ReflectionHelper.method(-3080592200301287324L, key);
          try {
            method.invoke(bannerImpl, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Registers on this a Consumer of presenters, with listenerKey; each presenter is
        // configured and then attached to every banner in a collection read from an instance
        // field.
        args = ReflectionHelper.args(ReflectionHelper.field(-3084161539290769123L, key).get(null),
                                     (Consumer<ActionPresenter>) presenter -> {
            try {
              long presenterKey = 49152134682863L;
              long levelKey = presenterKey ^ 0x54b69eeda7e1L;
              // The presenter call receives levelKey split around two further arguments: a static
              // field and a Supplier that reads a BannerLevel from a static field each time it is
              // called.
              Object[] presenterArgs = ReflectionHelper.args(levelKey >>> 16,
                                                             ReflectionHelper.field(1903177939851826272L, presenterKey).get(null),
                                                             (Supplier<BannerLevel>) () -> {
                  try {
                    return (BannerLevel) ReflectionHelper.field(-2390850745346973048L, 54990850546774L).get(null);
                  } catch (Throwable thrown) {
                    throw rethrow(thrown);
                  }
                }, (char) (int) (levelKey << 48 >>> 48));
              Method presenterMethod = ReflectionHelper.method(1912184506910825564L, presenterKey);
              try {
                presenterMethod.invoke(presenter, presenterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object bannerSource = ReflectionHelper.field(2006106376375930488L, presenterKey).get(this);
              Object[] bannersArgs = ReflectionHelper.noArgs();
              Method bannersMethod = ReflectionHelper.method(1851192907211004646L, presenterKey);
              Collection banners;
              try {
                banners = (Collection) bannersMethod.invoke(bannerSource, bannersArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each banner model is given the presenter through a keyed method, using a key
              // derived from a fixed constant.
              banners.forEach((Consumer<BannerModel>) bannerModel -> {
                try {
                  long bannerModelKey = 47944435076963L;
                  Object[] attachArgs = ReflectionHelper.args(ReflectionHelper.field(-8284693818248888023L, bannerModelKey).get(null),
                                                              bannerModelKey ^ 0x24032416227aL, presenter);
                  Method attachMethod = ReflectionHelper.method(-8283377550299516848L, bannerModelKey);
                  try {
                    attachMethod.invoke(bannerModel, attachArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, listenerKey);
        method = ReflectionHelper.method(-3089589396522800555L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The last step passes this, the split registerKey and the source field to a static keyed
      // method; any earlier failure keeps it from running.
      args = ReflectionHelper.args(this, registerKey >>> 16, (char) (registerKey << 48 >>> 48),
                                   ReflectionHelper.field(-3143362921625220988L, key).get(this));
      method = ReflectionHelper.method(-3143403688904737519L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns whether any plugin in the list from a static keyed call has a product code that
   * matches the selection.
   */
  private static boolean hasMatchingPlugin(@NotNull SessionData selection, long key) {
    try {
      long pluginsKey = key ^ 0x7e7382dc4e22L;
      Object[] args = ReflectionHelper.args(pluginsKey);
      Method method = ReflectionHelper.method(2346938279362669897L, key);
      List plugins;
      try {
        plugins = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.exists stops at the first match and returns false for an empty list.
      return ContainerUtil.exists(plugins, descriptor -> matchesProductCode(selection, (IdeaPluginDescriptor) descriptor));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void openUrl(long key, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long clientKey = fullKey ^ 0x1fb1ef2a4497L;
      long selectionKey = fullKey ^ 0x23e72098c5caL;
      long matchKey = fullKey ^ 0x315146269392L;
      long urlKey = fullKey ^ 0x79c6b317c113L;
      int[] flags = ChannelProperty.flowFlags();
      Object target = ReflectionHelper.field(2828579375856830703L, fullKey).get(this);
      Object[] args = ReflectionHelper.args(clientKey);
      Method method = ReflectionHelper.method(2737908920299478825L, fullKey);
      LicenseClient client;
      try {
        client = (LicenseClient) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(2829290486034793306L, fullKey).get(null), selectionKey);
      method = ReflectionHelper.method(2752845067462486862L, fullKey);
      Object found;
      try {
        found = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionData selection = (SessionData) found;
      // Passes the selection and the split matchKey to a keyed method on this; its Boolean answer
      // becomes the last argument of the URL call.
      args = ReflectionHelper.args(selection, matchKey >>> 16, (char) (matchKey << 48 >>> 48));
      method = ReflectionHelper.method(2828635544566326696L, fullKey);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With flowFlags() non-null the answer is inverted: true becomes false before it is passed
      // on. With flowFlags() null it is passed on unchanged.
      if (flags != null) {
        matches = !matches;
      }
      boolean notCurrent = matches;
      args = ReflectionHelper.args(urlKey >>> 16, (char) (urlKey << 48 >>> 48), selection, notCurrent);
      method = ReflectionHelper.method(2737601344276850534L, fullKey);
      String url;
      try {
        url = (String) method.invoke(client, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the full key and compares the given selection with the entry read from an instance
   * field.
   */
  private boolean matchesCurrent(@NotNull SessionData selection, long key, char keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long currentKey = fullKey ^ 0x5a684b52d4a1L;
      int[] flags = ChannelProperty.flowFlags();
      Object target = ReflectionHelper.field(-5413645215412170558L, fullKey).get(this);
      Object[] args = ReflectionHelper.args(currentKey);
      Method method = ReflectionHelper.method(-5336245294664312193L, fullKey);
      SessionData current;
      try {
        current = (SessionData) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The non-null selection is the receiver of equals, so a null current is never dereferenced
      // here.
      return selection.equals(current);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses a fixed key, because it is called from a lambda with no caller key; the comparison is a
   * static two-argument keyed method with the descriptor's code first.
   */
  private static boolean matchesProductCode(SessionData selection, IdeaPluginDescriptor descriptor) {
    try {
      long key = 24327231269230L;
      long codeKey = key ^ 0x698f686fb1bbL;
      String productCode = descriptor.getProductCode();
      Object[] args = ReflectionHelper.args(codeKey);
      Method method = ReflectionHelper.method(7501409716245441448L, key);
      Object code;
      try {
        code = method.invoke(selection, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(productCode, code);
      method = ReflectionHelper.method(7555517942578861995L, key);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The cache slot is (id ^ salt ^ 0xffffc1b9) & 0xffff. Callers must pass values that give a slot
   * below twelve, or the array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decrypt(int id, int seed, int salt) {
    int index = (id ^ salt ^ 0xffffc1b9) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the entry's first char picks a fixed offset from this table; values 0 to
      // 254 have their own cases and 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: offset = 30; break;
        case 1: offset = 25; break;
        case 2: offset = 231; break;
        case 3: offset = 54; break;
        case 4: offset = 156; break;
        case 5: offset = 251; break;
        case 6: offset = 227; break;
        case 7: offset = 240; break;
        case 8: offset = 154; break;
        case 9: offset = 229; break;
        case 10: offset = 255; break;
        case 11: offset = 21; break;
        case 12: offset = 79; break;
        case 13: offset = 106; break;
        case 14: offset = 148; break;
        case 15: offset = 6; break;
        case 16: offset = 193; break;
        case 17: offset = 18; break;
        case 18: offset = 74; break;
        case 19: offset = 223; break;
        case 20: offset = 195; break;
        case 21: offset = 170; break;
        case 22: offset = 213; break;
        case 23: offset = 244; break;
        case 24: offset = 137; break;
        case 25: offset = 64; break;
        case 26: offset = 48; break;
        case 27: offset = 125; break;
        case 28: offset = 11; break;
        case 29: offset = 16; break;
        case 30: offset = 92; break;
        case 31: offset = 236; break;
        case 32: offset = 198; break;
        case 33: offset = 215; break;
        case 34: offset = 46; break;
        case 35: offset = 246; break;
        case 36: offset = 36; break;
        case 37: offset = 238; break;
        case 38: offset = 196; break;
        case 39: offset = 134; break;
        case 40: offset = 199; break;
        case 41: offset = 2; break;
        case 42: offset = 181; break;
        case 43: offset = 186; break;
        case 44: offset = 51; break;
        case 45: offset = 114; break;
        case 46: offset = 177; break;
        case 47: offset = 248; break;
        case 48: offset = 161; break;
        case 49: offset = 250; break;
        case 50: offset = 107; break;
        case 51: offset = 88; break;
        case 52: offset = 214; break;
        case 53: offset = 90; break;
        case 54: offset = 37; break;
        case 55: offset = 113; break;
        case 56: offset = 104; break;
        case 57: offset = 132; break;
        case 58: offset = 162; break;
        case 59: offset = 165; break;
        case 60: offset = 243; break;
        case 61: offset = 19; break;
        case 62: offset = 131; break;
        case 63: offset = 200; break;
        case 64: offset = 189; break;
        case 65: offset = 234; break;
        case 66: offset = 26; break;
        case 67: offset = 45; break;
        case 68: offset = 13; break;
        case 69: offset = 239; break;
        case 70: offset = 225; break;
        case 71: offset = 97; break;
        case 72: offset = 247; break;
        case 73: offset = 50; break;
        case 74: offset = 60; break;
        case 75: offset = 203; break;
        case 76: offset = 96; break;
        case 77: offset = 93; break;
        case 78: offset = 83; break;
        case 79: offset = 122; break;
        case 80: offset = 85; break;
        case 81: offset = 184; break;
        case 82: offset = 208; break;
        case 83: offset = 143; break;
        case 84: offset = 205; break;
        case 85: offset = 204; break;
        case 86: offset = 249; break;
        case 87: offset = 155; break;
        case 88: offset = 164; break;
        case 89: offset = 230; break;
        case 90: offset = 206; break;
        case 91: offset = 10; break;
        case 92: offset = 136; break;
        case 93: offset = 219; break;
        case 94: offset = 105; break;
        case 95: offset = 35; break;
        case 96: offset = 86; break;
        case 97: offset = 190; break;
        case 98: offset = 166; break;
        case 99: offset = 111; break;
        case 100: offset = 160; break;
        case 101: offset = 8; break;
        case 102: offset = 72; break;
        case 103: offset = 183; break;
        case 104: offset = 78; break;
        case 105: offset = 118; break;
        case 106: offset = 180; break;
        case 107: offset = 69; break;
        case 108: offset = 101; break;
        case 109: offset = 53; break;
        case 110: offset = 87; break;
        case 111: offset = 123; break;
        case 112: offset = 109; break;
        case 113: offset = 77; break;
        case 114: offset = 119; break;
        case 115: offset = 65; break;
        case 116: offset = 84; break;
        case 117: offset = 187; break;
        case 118: offset = 201; break;
        case 119: offset = 5; break;
        case 120: offset = 29; break;
        case 121: offset = 163; break;
        case 122: offset = 211; break;
        case 123: offset = 1; break;
        case 124: offset = 179; break;
        case 125: offset = 178; break;
        case 126: offset = 9; break;
        case 127: offset = 226; break;
        case 128: offset = 3; break;
        case 129: offset = 224; break;
        case 130: offset = 241; break;
        case 131: offset = 108; break;
        case 132: offset = 44; break;
        case 133: offset = 129; break;
        case 134: offset = 192; break;
        case 135: offset = 139; break;
        case 136: offset = 34; break;
        case 137: offset = 12; break;
        case 138: offset = 110; break;
        case 139: offset = 81; break;
        case 140: offset = 242; break;
        case 141: offset = 52; break;
        case 142: offset = 153; break;
        case 143: offset = 61; break;
        case 144: offset = 99; break;
        case 145: offset = 235; break;
        case 146: offset = 121; break;
        case 147: offset = 91; break;
        case 148: offset = 4; break;
        case 149: offset = 58; break;
        case 150: offset = 94; break;
        case 151: offset = 144; break;
        case 152: offset = 138; break;
        case 153: offset = 145; break;
        case 154: offset = 31; break;
        case 155: offset = 222; break;
        case 156: offset = 188; break;
        case 157: offset = 174; break;
        case 158: offset = 135; break;
        case 159: offset = 62; break;
        case 160: offset = 254; break;
        case 161: offset = 233; break;
        case 162: offset = 76; break;
        case 163: offset = 237; break;
        case 164: offset = 133; break;
        case 165: offset = 0; break;
        case 166: offset = 55; break;
        case 167: offset = 253; break;
        case 168: offset = 173; break;
        case 169: offset = 63; break;
        case 170: offset = 120; break;
        case 171: offset = 24; break;
        case 172: offset = 56; break;
        case 173: offset = 152; break;
        case 174: offset = 40; break;
        case 175: offset = 252; break;
        case 176: offset = 112; break;
        case 177: offset = 185; break;
        case 178: offset = 221; break;
        case 179: offset = 216; break;
        case 180: offset = 38; break;
        case 181: offset = 17; break;
        case 182: offset = 116; break;
        case 183: offset = 210; break;
        case 184: offset = 100; break;
        case 185: offset = 28; break;
        case 186: offset = 75; break;
        case 187: offset = 159; break;
        case 188: offset = 158; break;
        case 189: offset = 43; break;
        case 190: offset = 7; break;
        case 191: offset = 128; break;
        case 192: offset = 202; break;
        case 193: offset = 169; break;
        case 194: offset = 182; break;
        case 195: offset = 124; break;
        case 196: offset = 232; break;
        case 197: offset = 82; break;
        case 198: offset = 218; break;
        case 199: offset = 33; break;
        case 200: offset = 27; break;
        case 201: offset = 80; break;
        case 202: offset = 245; break;
        case 203: offset = 207; break;
        case 204: offset = 175; break;
        case 205: offset = 95; break;
        case 206: offset = 142; break;
        case 207: offset = 67; break;
        case 208: offset = 70; break;
        case 209: offset = 171; break;
        case 210: offset = 151; break;
        case 211: offset = 126; break;
        case 212: offset = 167; break;
        case 213: offset = 39; break;
        case 214: offset = 32; break;
        case 215: offset = 197; break;
        case 216: offset = 59; break;
        case 217: offset = 98; break;
        case 218: offset = 212; break;
        case 219: offset = 42; break;
        case 220: offset = 41; break;
        case 221: offset = 15; break;
        case 222: offset = 220; break;
        case 223: offset = 20; break;
        case 224: offset = 141; break;
        case 225: offset = 228; break;
        case 226: offset = 130; break;
        case 227: offset = 191; break;
        case 228: offset = 209; break;
        case 229: offset = 23; break;
        case 230: offset = 71; break;
        case 231: offset = 172; break;
        case 232: offset = 57; break;
        case 233: offset = 49; break;
        case 234: offset = 22; break;
        case 235: offset = 149; break;
        case 236: offset = 146; break;
        case 237: offset = 168; break;
        case 238: offset = 47; break;
        case 239: offset = 117; break;
        case 240: offset = 115; break;
        case 241: offset = 102; break;
        case 242: offset = 127; break;
        case 243: offset = 14; break;
        case 244: offset = 66; break;
        case 245: offset = 73; break;
        case 246: offset = 147; break;
        case 247: offset = 103; break;
        case 248: offset = 217; break;
        case 249: offset = 157; break;
        case 250: offset = 140; break;
        case 251: offset = 150; break;
        case 252: offset = 89; break;
        case 253: offset = 194; break;
        case 254: offset = 68; break;
        default: offset = 176; break;
      }
      // Both starting masks come from seed ^ salt minus the offset, wrapped into 0..255. For
      // example, a low byte of 16 with offset 30 gives -14, which wraps to 242.
      int mixed = seed ^ salt;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks. After each char is unmasked, its mask is
      // rotated right by 3 within 8 bits and XORed with that unmasked char; 242 rotates to 94.
      // Each step depends on the char before, so decoding must run from index 0.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stored interned, so later calls for this slot return the same instance without unmasking
      // again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown unchanged. The declared
    // RuntimeException is never returned; it only lets callers write throw rethrow(x) so the
    // compiler sees that the path ends.
    throw (T) thrown;
  }
}
