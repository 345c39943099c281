package com.intellij.ide.releaseinfo;

import com.intellij.assets.files.AssetFile;
import com.intellij.ide.licensing.AgreementService;
import com.intellij.ide.licensing.RemoteItem;
import com.intellij.ide.licensing.SessionData;
import com.intellij.ide.licensing.SessionListener2;
import com.intellij.ide.dialog.ActionPresenter;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.plugins.DynamicPaidPluginsService;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

public class PaidPluginGate extends AbstractClientChannel implements ChannelResult {
  private final @NlsSafe String pluginName;
  private final SessionData owner;
  private final @NotNull ActionPresenter licensePolicy;
  private final SessionListener2 settings;
  private final SessionData resolvedAccount;
  private final Map<SessionData, ProjectEntryHandler> entriesByAccount = new HashMap<>();
  private final boolean offline;
  private final boolean paidMode;
  private boolean initialized;
  final PluginRegistry registry;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table that decryptString reads from.
  static {
    String[] table = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = ')';
    int offset = -1;
    decode:
    while (true) {
      int seed = 39;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int checkDone;
        if (charCount <= 1) {
          checkDone = 0;
        }
        else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            if (limit <= position) {
              String decoded = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[14];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              seed = 92;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int index = position;
          char[] target = buffer;
          int xorValue = xorSeed;
          while (true) {
            char ch = target[index];
            int mask;
            switch (position % 7) {
              case 0:
                mask = 67;
                break;
              case 1:
                mask = 75;
                break;
              case 2:
                mask = 1;
                break;
              case 3:
                mask = 89;
                break;
              case 4:
                mask = 46;
                break;
              case 5:
                mask = 42;
                break;
              default:
                mask = 89;
                break;
            }
            target[index] = (char) (ch ^ (xorValue ^ mask));
            position++;
            if (xorSeed != 0) {
              checkDone = 1;
              break;
            }
            xorValue = xorSeed;
            target = buffer;
            index = xorSeed;
          }
        }
      }
    }
  }

  public PaidPluginGate(PluginRegistry registry, long key, @NotNull String pluginName, @NotNull SessionData owner,
                        @NotNull @NlsContexts.DetailedDescription ActionPresenter licensePolicy,
                        @NlsContexts.DetailedDescription SessionListener2 settings, char keyLow, String token) {
    super(registry, checkLicense((key << 16 | (long) keyLow << 48 >>> 48) ^ 0x6faba47f071fL, token) ? null : token);
    long key1 = key << 16 | (long) keyLow << 48 >>> 48;
    long key2 = key1 ^ 0x6faba47f071fL;
    long key3 = key1 ^ 0xf7088d1ee19L;
    long key4 = key1 ^ 0x5dfe1a2ad054L;
    long key5 = key1 ^ 0x16393a40aa9aL;
    long key6 = key1 ^ 0x2ca3688d4098L;
    long key7 = key1 ^ 0x32061725d17L;
    long key8 = key7 >>> 16;
    int keyTail = (int) (key7 << 48 >>> 48);
    boolean flag = Environment.primaryCheck();
    this.registry = registry;
    try {
      Object[] callArgs = ReflectionHelper.args(token, key3);
      Method method = ReflectionHelper.method(1830893954054468764L, key1);
      boolean available;
      try {
        available = (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.offline = available;
      callArgs = ReflectionHelper.args(key4, token);
      method = ReflectionHelper.method(1831127234770911738L, key1);
      boolean trial;
      try {
        trial = (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.paidMode = trial;
      this.pluginName = pluginName;
      this.owner = owner;
      this.licensePolicy = licensePolicy;
      this.settings = settings;
      callArgs = ReflectionHelper.args(key5);
      method = ReflectionHelper.method(1831050607424901554L, key1);
      Object agreements;
      try {
        agreements = method.invoke(registry, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      callArgs = ReflectionHelper.args(key6);
      method = ReflectionHelper.method(1879350283194625925L, key1);
      SessionData account;
      try {
        account = (SessionData) method.invoke(agreements, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      resolvedAccount = account;
      Object entries = ReflectionHelper.field(1942888070527667938L, key1).get(registry);
      callArgs = ReflectionHelper.noArgs();
      method = ReflectionHelper.method(1889300690991853708L, key1);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(entries, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      do {
        callArgs = ReflectionHelper.noArgs();
        method = ReflectionHelper.method(1890379418365048703L, key1);
        boolean hasNext;
        try {
          hasNext = (Boolean) method.invoke(iterator, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        callArgs = ReflectionHelper.noArgs();
        method = ReflectionHelper.method(1890273135202499624L, key1);
        Object next;
        try {
          next = method.invoke(iterator, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        ProjectEntryHandler handler = (ProjectEntryHandler) next;
        callArgs = ReflectionHelper.args(key8, (char) keyTail);
        method = ReflectionHelper.method(1943913634014641869L, key1);
        SessionData entryAccount;
        try {
          entryAccount = (SessionData) method.invoke(handler, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object map = ReflectionHelper.field(1831248574230286101L, key1).get(this);
        callArgs = ReflectionHelper.args(entryAccount, handler);
        method = ReflectionHelper.method(1889521975779492105L, key1);
        try {
          method.invoke(map, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      while (!flag);
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean checkLicense(long key, String token) {
    try {
      long key1 = key ^ 0x60db2caee906L;
      long key2 = key ^ 0x3255be55d74bL;
      boolean flag = Environment.secondaryCheck();
      Object[] callArgs = ReflectionHelper.args(token, key1);
      Method method = ReflectionHelper.method(2195447585432187779L, key);
      boolean valid;
      try {
        valid = (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (!flag) {
        return valid;
      }
      if (valid) {
        return true;
      }
      callArgs = ReflectionHelper.args(key2, token);
      method = ReflectionHelper.method(2194967359212439269L, key);
      try {
        valid = (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (!flag) {
        return valid;
      }
      if (valid) {
        return true;
      }
      return false;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean isFeatureAvailable(String token, long key) {
    try {
      Object[] callArgs = ReflectionHelper.args(decryptString(-372500940 - 30918, -372500940 - 20221, (int) key), token);
      Method method = ReflectionHelper.method(-809541689949467726L, key);
      try {
        return (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean hasTrialAccess(long key, String token) {
    try {
      Object[] callArgs = ReflectionHelper.args(decryptString(2066842830 - (char) -7764, -2066842830 - -(char) -21608,
                                                              (int) key), token);
      Method method = ReflectionHelper.method(-3850933296887597569L, key);
      try {
        return (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private boolean resolvePluginState(long key) {
    try {
      long key1 = key ^ 0x59649ec5597fL;
      long key2 = key1 >>> 16;
      int keyTail = (int) (key1 << 48 >>> 48);
      long key3 = key ^ 0x4e455df842cL;
      long key4 = key ^ 0x4f52e0948763L;
      long key5 = key ^ 0x211704b65d14L;
      long key6 = key ^ 0x6b85c2f08125L;
      boolean flag = Environment.primaryCheck();
      Object entries = ReflectionHelper.field(5185267050612202967L, key).get(this);
      Object[] callArgs = ReflectionHelper.args(key2, (char) keyTail);
      Method method = ReflectionHelper.method(4914574335233040173L, key);
      ProjectEntryHandler handler;
      try {
        handler = (ProjectEntryHandler) method.invoke(entries, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object value = handler;
      if (key > 0L) {
        if (!flag && value == null) {
          return false;
        }
        callArgs = ReflectionHelper.args(key3);
        method = ReflectionHelper.method(4922533566663511688L, key);
        try {
          value = method.invoke(value, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      RemoteItem item = (RemoteItem) value;
      SessionState state;
      resolved:
      {
        fallback:
        {
          Object current = item;
          if (key > 0L) {
            if (!flag && current == null) {
              break fallback;
            }
            callArgs = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(4935413481913918161L, key);
            try {
              current = method.invoke(current, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          AssetFile file = (AssetFile) current;
          if (file != null) {
            Object entriesRef = ReflectionHelper.field(5185267050612202967L, key).get(this);
            callArgs = ReflectionHelper.args(key4);
            method = ReflectionHelper.method(4924592005124972941L, key);
            Object accountKey;
            try {
              accountKey = method.invoke(handler, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            callArgs = ReflectionHelper.args(key5, accountKey, item);
            method = ReflectionHelper.method(4903660741428390282L, key);
            try {
              state = (SessionState) method.invoke(entriesRef, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            break resolved;
          }
        }
        state = (SessionState) ReflectionHelper.field(4934852653365552554L, key).get(null);
      }
      callArgs = ReflectionHelper.args(key6);
      method = ReflectionHelper.method(4933809285916524449L, key);
      boolean ready;
      try {
        ready = (Boolean) method.invoke(state, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (key > 0L && !flag) {
        if (!ready) {
          return false;
        }
        ready = item instanceof PrefsSessionManager;
      }
      if (flag) {
        return ready;
      }
      if (!ready) {
        return false;
      }
      return true;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public boolean confirmPurchase(long key) {
    try {
      long key1 = key ^ 0x51e6b925fc24L;
      long key2 = key ^ 0x1d0894c2443eL;
      long key3 = key2 >>> 16;
      int keyTail = (int) (key2 << 48 >>> 48);
      boolean flag = Environment.primaryCheck();
      Object[] callArgs = ReflectionHelper.args(key1);
      Method method = ReflectionHelper.method(-4909515362967546575L, key);
      boolean eligible;
      try {
        eligible = (Boolean) method.invoke(this, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (flag) {
        return eligible;
      }
      if (!eligible) {
        ReflectionHelper.field(-4909612859036013857L, key).setBoolean(this, false);
        return true;
      }
      callArgs = ReflectionHelper.args(key3, (char) keyTail,
                                       decryptString(-917358930 - 25825, -917358930 - 26230, (int) key), new Object[0]);
      method = ReflectionHelper.method(-5137969344561207918L, key);
      String title;
      try {
        title = (String) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      callArgs = ReflectionHelper.args(key3, (char) keyTail,
                                       decryptString(-917358930 - 25826, 917358930 + 29780, (int) key), new Object[0]);
      method = ReflectionHelper.method(-5137969344561207918L, key);
      String message;
      try {
        message = (String) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
      callArgs = ReflectionHelper.args(key3, (char) keyTail,
                                       decryptString(-917358930 - 25827, -917358930 - 20354, (int) key), new Object[0]);
      method = ReflectionHelper.method(-5137969344561207918L, key);
      String yesText;
      try {
        yesText = (String) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);
      callArgs = ReflectionHelper.args(key3, (char) keyTail,
                                       decryptString(-917358930 - 25828, -917358930 - 15052, (int) key), new Object[0]);
      method = ReflectionHelper.method(-5137969344561207918L, key);
      String noText;
      try {
        noText = (String) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      boolean confirmed = withYes.noText(noText).guessWindowAndAsk();
      ReflectionHelper.field(-4909612859036013857L, key).setBoolean(this, confirmed);
      return confirmed;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void clearTrialState(long key) {
    try {
      long key1 = key ^ 0x7585341c550fL;
      if (ReflectionHelper.field(8412988367841338818L, key).getBoolean(this)) {
        Object[] callArgs = ReflectionHelper.args(key1);
        Method method = ReflectionHelper.method(8413630606686863760L, key);
        try {
          method.invoke(null, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public boolean isEligible(long key, char keyLow) {
    try {
      long keyFull = key << 16 | (long) keyLow << 48 >>> 48;
      Object[] callArgs = ReflectionHelper.args(keyFull ^ 0x29a894b0bf0fL);
      Method method = ReflectionHelper.method(-1417158206543272586L, keyFull);
      try {
        return (Boolean) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public SessionData getCurrentAccount(long key) {
    try {
      long key1 = key ^ 0x66ebe97c9b3aL;
      boolean flag = Environment.secondaryCheck();
      SessionData account = (SessionData) ReflectionHelper.field(-396846300021319429L, key).get(this);
      if (!flag) {
        return account;
      }
      if (account != null) {
        return account;
      }
      Object[] callArgs = ReflectionHelper.args(key1);
      Method method = ReflectionHelper.method(-397885950573400972L, key);
      try {
        return (SessionData) method.invoke(this, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public @NotNull ActionPresenter getLicensePolicy(long key) {
    try {
      return (ActionPresenter) ReflectionHelper.field(-7019034033260438752L, key).get(this);
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public SessionData getOwnerAccount(long key) {
    try {
      return (SessionData) ReflectionHelper.field(7008973737686406079L, key).get(this);
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public Collection getPluginEntries(long key) {
    try {
      Object entries = ReflectionHelper.field(-3960729836448833676L, key).get(this);
      Object[] callArgs = ReflectionHelper.noArgs();
      Method method = ReflectionHelper.method(-3845226137056128284L, key);
      Object values;
      try {
        values = method.invoke(entries, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      callArgs = ReflectionHelper.args(values);
      method = ReflectionHelper.method(-3845124035864954909L, key);
      try {
        return (Collection) method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public AgreementService findEntry(long key, SessionData account) {
    try {
      long key1 = key ^ 0x16939bfddc8eL;
      long key2 = key ^ 0x393fbef50e32L;
      long key3 = key ^ 0x4f32c0047e18L;
      long key4 = key ^ 0x10775b701021L;
      long key5 = key4 >>> 16;
      int keyTail = (int) (key4 << 48 >>> 48);
      long key6 = key ^ 0x13c9d34251d7L;
      long key7 = key ^ 0x338d265325e2L;
      boolean flag = Environment.primaryCheck();
      Object[] callArgs;
      Method method;
      Object value = account;
      if (!flag) {
        callArgs = ReflectionHelper.args(key1);
        method = ReflectionHelper.method(-4769843419735036992L, key);
        SessionData current;
        try {
          current = (SessionData) method.invoke(this, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (value.equals(current)) {
          Object service = ReflectionHelper.field(-4773376631494613021L, key).get(this);
          callArgs = ReflectionHelper.args(key2);
          method = ReflectionHelper.method(-4773501325178129126L, key);
          try {
            return (AgreementService) method.invoke(service, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object entries = ReflectionHelper.field(-4773312137154368579L, key).get(this);
        callArgs = ReflectionHelper.args(account);
        method = ReflectionHelper.method(-4709248429735094316L, key);
        try {
          value = method.invoke(entries, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ProjectEntryHandler handler = (ProjectEntryHandler) value;
      if (handler != null) {
        callArgs = ReflectionHelper.args(key3);
        method = ReflectionHelper.method(-4727634037106953028L, key);
        RemoteItem item;
        try {
          item = (RemoteItem) method.invoke(handler, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        callArgs = ReflectionHelper.args(key5, (char) keyTail);
        method = ReflectionHelper.method(-4725384273792431452L, key);
        Object descriptor;
        try {
          descriptor = method.invoke(handler, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        callArgs = ReflectionHelper.args(key6);
        method = ReflectionHelper.method(-4724364988220010076L, key);
        boolean registered;
        try {
          registered = (Boolean) method.invoke(descriptor, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return new AgreementService(account, item, true, key7, registered);
      }
      return null;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public boolean isAccountAllowed(SessionData account, long key) {
    try {
      long key1 = key ^ 0xb33c9109d1cL;
      long key2 = key ^ 0x5a54284c7101L;
      boolean flag = Environment.secondaryCheck();
      Object[] callArgs;
      Method method;
      Object value = account;
      if (flag) {
        callArgs = ReflectionHelper.args(key1);
        method = ReflectionHelper.method(-262333518005654958L, key);
        SessionData current;
        try {
          current = (SessionData) method.invoke(this, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (value.equals(current)) {
          return false;
        }
        Object entries = ReflectionHelper.field(-264634552008889809L, key).get(this);
        callArgs = ReflectionHelper.args(account);
        method = ReflectionHelper.method(-56437791587854778L, key);
        try {
          value = method.invoke(entries, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ProjectEntryHandler handler = (ProjectEntryHandler) value;
      Object state = handler;
      if (key > 0L) {
        if (flag && state == null) {
          return false;
        }
        callArgs = ReflectionHelper.args(key2);
        method = ReflectionHelper.method(-285274680118799L, key);
        try {
          state = method.invoke(state, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      boolean allowed = (Boolean) state;
      if (!flag) {
        return allowed;
      }
      if (!allowed) {
        return false;
      }
      return true;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public @NotNull Collection getEntriesFor(SessionData account, long key) {
    try {
      long key1 = key ^ 0x5a811c0d808cL;
      long key2 = key ^ 0x60f3d99e907L;
      boolean flag = Environment.secondaryCheck();
      Object[] callArgs;
      Method method;
      RemoteStateHolder holder;
      found:
      {
        Object value = account;
        if (flag) {
          callArgs = ReflectionHelper.args(key1);
          method = ReflectionHelper.method(-2176275747457124414L, key);
          SessionData current;
          try {
            current = (SessionData) method.invoke(this, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (value.equals(current)) {
            Object service = ReflectionHelper.field(-2178683196753003551L, key).get(this);
            holder = (RemoteStateHolder) ReflectionHelper.field(-2145175032835412318L, key).get(service);
            break found;
          }
          Object entries = ReflectionHelper.field(-2178750510739605569L, key).get(this);
          callArgs = ReflectionHelper.args(account);
          method = ReflectionHelper.method(-2114669193811817514L, key);
          try {
            value = method.invoke(entries, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        holder = (RemoteStateHolder) value;
      }
      Collection collection;
      computed:
      {
        Object value = holder;
        if (key >= 0L) {
          if (flag && value == null) {
            callArgs = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-2132652117753826511L, key);
            try {
              collection = (List) method.invoke(null, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            break computed;
          }
          callArgs = ReflectionHelper.args(key2);
          method = ReflectionHelper.method(-2140726911788381655L, key);
          try {
            value = method.invoke(value, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        collection = (Collection) value;
      }
      return collection;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public AgreementService applyEntry(SessionData account, long key, RemoteItem item) {
    try {
      long key1 = key ^ 0x53419f473036L;
      long key2 = key ^ 0x4e3af90bdcedL;
      long key3 = key ^ 0x75bd96808babL;
      long key4 = key ^ 0x7390f82f2f75L;
      long key5 = key4 >>> 16;
      int keyTail4 = (int) (key4 << 48 >>> 48);
      long key6 = key ^ 0xd579bdaf902L;
      long key7 = key ^ 0x415671f591efL;
      long key8 = key ^ 0x2f1395d74b98L;
      long key9 = key ^ 0xabb349065aeL;
      long key10 = key ^ 0x6581539197a9L;
      long key11 = key ^ 0x4a86bcb72089L;
      long key12 = key11 >>> 16;
      int keyTail11 = (int) (key11 << 48 >>> 48);
      long key13 = key ^ 0x5916ead60684L;
      long key14 = key13 >>> 16;
      int keyTail13 = (int) (key13 << 48 >>> 48);
      long key15 = key ^ 0x1d665b4e33e4L;
      long key16 = key15 >>> 16;
      int keyTail15 = (int) (key15 << 48 >>> 48);
      long key17 = key ^ 0x45d204baecb8L;
      boolean flag = Environment.primaryCheck();
      Object[] callArgs = ReflectionHelper.args(key1);
      Method method = ReflectionHelper.method(5869977555327485816L, key);
      SessionData current;
      try {
        current = (SessionData) method.invoke(this, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      boolean sameAccount = account.equals(current);
      Object entries = ReflectionHelper.field(5870877747347228421L, key).get(this);
      callArgs = ReflectionHelper.args(account);
      method = ReflectionHelper.method(5916927623327923052L, key);
      Object found;
      try {
        found = method.invoke(entries, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ProjectEntryHandler handler = (ProjectEntryHandler) found;
      RemoteStateHolder holder;
      if (handler == null && sameAccount) {
        Object service = ReflectionHelper.field(5870946706231003995L, key).get(this);
        holder = (RemoteStateHolder) ReflectionHelper.field(5944970778448780824L, key).get(service);
      }
      else {
        holder = handler;
      }
      Object service;
      boolean allowed;
      Object accountKey;
      Object result = this;
      finish:
      {
        delegate:
        {
          boolean local;
          checks:
          {
            if (key >= 0L && holder == null) {
              break delegate;
            }
            local = item instanceof LocalRemoteItem;
            if (key <= 0L || flag || key < 0L) {
              break checks;
            }
            if (local) {
              if (flag) {
                break delegate;
              }
              service = ReflectionHelper.field(5870946706231003995L, key).get(this);
              callArgs = ReflectionHelper.args(key2);
              method = ReflectionHelper.method(5978382456972789146L, key);
              try {
                allowed = (Boolean) method.invoke(service, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!allowed) {
                break delegate;
              }
              if (flag) {
                break delegate;
              }
              service = ReflectionHelper.field(5870946706231003995L, key).get(this);
              callArgs = ReflectionHelper.args(key3);
              method = ReflectionHelper.method(5911608200961331640L, key);
              try {
                accountKey = method.invoke(account, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              callArgs = ReflectionHelper.args(accountKey);
              method = ReflectionHelper.method(5946217754122833319L, key);
              try {
                allowed = (Boolean) method.invoke(service, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!allowed) {
                break delegate;
              }
              if (key <= 0L) {
                break finish;
              }
              if (flag) {
                break delegate;
              }
              service = ReflectionHelper.field(5870946706231003995L, key).get(this);
              Date buildDate = new Date(ApplicationInfoImpl.getShadowInstance()
                                          .getBuildTime().toInstant().toEpochMilli());
              callArgs = ReflectionHelper.args(key5, holder, (char) keyTail4, buildDate);
              method = ReflectionHelper.method(5945376887070472240L, key);
              try {
                allowed = (Boolean) method.invoke(service, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!allowed) {
                break delegate;
              }
              service = ReflectionHelper.field(5870946706231003995L, key).get(this);
              callArgs = ReflectionHelper.args(key6);
              method = ReflectionHelper.method(5969159534633771458L, key);
              try {
                method.invoke(service, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!flag) {
                break delegate;
              }
            }
            local = sameAccount;
          }
          SessionState state;
          if (local) {
            service = ReflectionHelper.field(5870946706231003995L, key).get(this);
            callArgs = ReflectionHelper.args(key7);
            method = ReflectionHelper.method(5970546406733313793L, key);
            Object holderKey;
            try {
              holderKey = method.invoke(holder, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            callArgs = ReflectionHelper.args(key8, holderKey, item);
            method = ReflectionHelper.method(5945107141063819014L, key);
            try {
              state = (SessionState) method.invoke(service, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          else {
            service = ReflectionHelper.field(5870946706231003995L, key).get(this);
            callArgs = ReflectionHelper.args(handler, key9, item, null);
            method = ReflectionHelper.method(5968741292360813831L, key);
            try {
              state = (SessionState) method.invoke(service, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          callArgs = ReflectionHelper.args(key10);
          method = ReflectionHelper.method(5977516280963590445L, key);
          boolean changed;
          try {
            changed = (Boolean) method.invoke(state, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (changed) {
            callArgs = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(5976859915376276573L, key);
            AssetFile file;
            try {
              file = (AssetFile) method.invoke(item, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            finalStep:
            {
              stateStep:
              {
                itemStep:
                {
                  boolean track = flag;
                  if (key >= 0L) {
                    if (track) {
                      break finalStep;
                    }
                    track = sameAccount;
                  }
                  if (!track) {
                    break itemStep;
                  }
                  if (key < 0L) {
                    break stateStep;
                  }
                  if (state != (SessionState) ReflectionHelper.field(5972358702466287650L, key).get(null)) {
                    break itemStep;
                  }
                  if (key <= 0L) {
                    break stateStep;
                  }
                  if (file == null) {
                    break itemStep;
                  }
                  service = ReflectionHelper.field(5870946706231003995L, key).get(this);
                  Object tracker = ReflectionHelper.field(5972928211363849578L, key).get(service);
                  callArgs = ReflectionHelper.args(key3);
                  method = ReflectionHelper.method(5911608200961331640L, key);
                  try {
                    accountKey = method.invoke(account, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  callArgs = ReflectionHelper.args(accountKey, file, key12, new Date(), (char) keyTail11);
                  method = ReflectionHelper.method(5908953916297852142L, key);
                  try {
                    method.invoke(tracker, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                callArgs = ReflectionHelper.args(item, true, key14, (char) keyTail13);
                method = ReflectionHelper.method(5976690988287516189L, key);
                try {
                  method.invoke(holder, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              service = ReflectionHelper.field(5870946706231003995L, key).get(this);
              callArgs = ReflectionHelper.args(key16, true, (char) keyTail15, null);
              method = ReflectionHelper.method(5973962856679870554L, key);
              try {
                method.invoke(service, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            service = ReflectionHelper.field(5870946706231003995L, key).get(this);
            callArgs = ReflectionHelper.args(key6);
            method = ReflectionHelper.method(5969159534633771458L, key);
            try {
              method.invoke(service, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        }
        callArgs = ReflectionHelper.args(key17, account);
        method = ReflectionHelper.method(5869355392475131472L, key);
        try {
          result = method.invoke(result, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return (AgreementService) result;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public String describeAccount(SessionData account) {
    try {
      long key = 29744518931029L;
      long key1 = key ^ 0x425e112e411dL;
      long key2 = key ^ 0x44bad1a38db2L;
      long key3 = key2 >>> 16;
      int keyTail2 = (int) (key2 << 48 >>> 48);
      long key4 = key ^ 0x3056abc3a816L;
      long key5 = key4 >>> 16;
      int keyTail4 = (int) (key4 << 48 >>> 48);
      long key6 = key ^ 0x6564dea68f30L;
      long key7 = key6 >>> 16;
      int keyTail6 = (int) (key6 << 48 >>> 48);
      boolean flag = Environment.secondaryCheck();
      String name = null;
      Object[] callArgs;
      Method method;
      described:
      {
        Object value = account;
        if (flag) {
          callArgs = ReflectionHelper.args(key1);
          method = ReflectionHelper.method(2332099776359102035L, key);
          SessionData current;
          try {
            current = (SessionData) method.invoke(this, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (value.equals(current)) {
            name = (String) ReflectionHelper.field(2332677943425852012L, key).get(this);
            break described;
          }
          Object entries = ReflectionHelper.field(2329096766186190382L, key).get(this);
          callArgs = ReflectionHelper.args(account);
          method = ReflectionHelper.method(2537276245805189703L, key);
          try {
            value = method.invoke(entries, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        ProjectEntryHandler handler = (ProjectEntryHandler) value;
        if (flag && handler == null) {
          break described;
        }
        callArgs = ReflectionHelper.args(key3, (char) keyTail2);
        method = ReflectionHelper.method(2593867534288623415L, key);
        Object descriptor;
        try {
          descriptor = method.invoke(handler, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        callArgs = ReflectionHelper.args(key5, (char) keyTail4);
        method = ReflectionHelper.method(2593697440685205697L, key);
        try {
          name = (String) method.invoke(descriptor, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (!flag) {
        return name;
      }
      if (name != null) {
        return name;
      }
      callArgs = ReflectionHelper.args(key7, (char) keyTail6);
      method = ReflectionHelper.method(2582474127462761856L, key);
      try {
        return (String) method.invoke(account, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void refreshPlugins(long key, char keyLow, SessionData account) {
    try {
      long keyFull = key << 16 | (long) keyLow << 48 >>> 48;
      long key2 = keyFull ^ 0x17250ea37819L;
      long key3 = keyFull ^ 0x4da412aef895L;
      long key4 = keyFull ^ 0x6a5350fad95fL;
      long key5 = keyFull ^ 0x5a0db5cb2ed8L;
      long key6 = keyFull ^ 0x70f9fc9ba85aL;
      long key7 = keyFull ^ 0x446491e4482fL;
      long key8 = keyFull ^ 0x49330a3eb12dL;
      long key9 = keyFull ^ 0x1346c1663895L;
      boolean flag = Environment.secondaryCheck();
      Object[] callArgs = ReflectionHelper.args(key2);
      Method method = ReflectionHelper.method(1826523116569612119L, keyFull);
      SessionData current;
      try {
        current = (SessionData) method.invoke(this, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      boolean sameAccount = account.equals(current);
      finish:
      {
        cleanup:
        {
          try {
            callArgs = ReflectionHelper.args(account, key3);
            method = ReflectionHelper.method(1826747132957737726L, keyFull);
            Collection entries;
            try {
              entries = (Collection) method.invoke(this, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            callArgs = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(1877488729383970309L, keyFull);
            Object iterator;
            try {
              iterator = (Iterator) method.invoke(entries, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // First pass probes each item, the second pass refreshes them.
            while (true) {
              callArgs = ReflectionHelper.noArgs();
              method = ReflectionHelper.method(1874857131433310016L, keyFull);
              boolean hasNext;
              try {
                hasNext = (Boolean) method.invoke(iterator, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object next = null;
              int phase;
              if (hasNext) {
                callArgs = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(1874825478164872215L, keyFull);
                try {
                  next = method.invoke(iterator, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                phase = 0;
              }
              else {
                phase = 1;
              }
              while (true) {
                boolean hasMore = false;
                int step;
                prepare:
                {
                  if (phase == 0) {
                    RemoteItem item = (RemoteItem) next;
                    probe:
                    {
                      try {
                        callArgs = ReflectionHelper.args(key4);
                        method = ReflectionHelper.method(1943359431933306794L, keyFull);
                        try {
                          method.invoke(item, callArgs);
                        }
                        catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                      }
                      catch (Throwable ignored) {
                        break probe;
                      }
                      hasMore = flag;
                      if (keyLow < '\0') {
                        step = 1;
                        break prepare;
                      }
                      if (!hasMore) {
                        step = 0;
                        break prepare;
                      }
                    }
                    if (!flag) {
                      phase = 1;
                      continue;
                    }
                    break;
                  }
                  callArgs = ReflectionHelper.noArgs();
                  method = ReflectionHelper.method(1877488729383970309L, keyFull);
                  try {
                    next = (Iterator) method.invoke(entries, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (keyLow < '\0') {
                    phase = 0;
                    continue;
                  }
                  iterator = next;
                  step = 0;
                }
                while (true) {
                  if (step != 0) {
                    if (hasMore) {
                      callArgs = ReflectionHelper.noArgs();
                      method = ReflectionHelper.method(1874825478164872215L, keyFull);
                      Object element;
                      try {
                        element = method.invoke(iterator, callArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      RemoteItem item = (RemoteItem) element;
                      callArgs = ReflectionHelper.args(key5);
                      method = ReflectionHelper.method(1936456422460221434L, keyFull);
                      try {
                        method.invoke(item, callArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      callArgs = ReflectionHelper.noArgs();
                      method = ReflectionHelper.method(1935798014474091634L, keyFull);
                      AssetFile file;
                      try {
                        file = (AssetFile) method.invoke(item, callArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      if (keyLow <= '\0') {
                        break finish;
                      }
                      if (!flag) {
                        break finish;
                      }
                      check:
                      {
                        Object value = file;
                        if (keyLow >= '\0') {
                          if (flag && value == null) {
                            break check;
                          }
                          callArgs = ReflectionHelper.args(key6);
                          method = ReflectionHelper.method(1885749958499865885L, keyFull);
                          try {
                            value = method.invoke(value, callArgs);
                          }
                          catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                        }
                        boolean handled = (Boolean) value;
                        if (!handled) {
                          callArgs = ReflectionHelper.args(account, key7, item);
                          method = ReflectionHelper.method(1826648360509390562L, keyFull);
                          try {
                            method.invoke(this, callArgs);
                          }
                          catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                          if (flag) {
                            break;
                          }
                        }
                      }
                      if (!flag) {
                        break;
                      }
                      step = 0;
                      continue;
                    }
                    break;
                  }
                  callArgs = ReflectionHelper.noArgs();
                  method = ReflectionHelper.method(1874857131433310016L, keyFull);
                  try {
                    hasMore = (Boolean) method.invoke(iterator, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  step = 1;
                }
                break cleanup;
              }
            }
          }
          catch (Throwable ex) {
            Object tracker = ReflectionHelper.field(1825803417633833844L, keyFull).get(this);
            callArgs = ReflectionHelper.args(key8);
            method = ReflectionHelper.method(1943851466361874925L, keyFull);
            try {
              method.invoke(tracker, callArgs);
            }
            catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            if (key >= 0L && sameAccount) {
              callArgs = ReflectionHelper.args(key9);
              method = ReflectionHelper.method(1826595261457542154L, keyFull);
              try {
                method.invoke(null, callArgs);
              }
              catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            }
            throw ex;
          }
        }
        Object tracker = ReflectionHelper.field(1825803417633833844L, keyFull).get(this);
        callArgs = ReflectionHelper.args(key8);
        method = ReflectionHelper.method(1943851466361874925L, keyFull);
        try {
          method.invoke(tracker, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      boolean notify = flag;
      if (keyLow > '\0') {
        if (!notify) {
          return;
        }
        notify = sameAccount;
      }
      if (notify) {
        callArgs = ReflectionHelper.args(key9);
        method = ReflectionHelper.method(1826595261457542154L, keyFull);
        try {
          method.invoke(null, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void disablePlugin(long key) {
    try {
      long key1 = key ^ 0x609ddaf6771bL;
      Object[] callArgs = ReflectionHelper.args(key1 >>> 16, (char) (int) (key1 << 48 >>> 48));
      Method method = ReflectionHelper.method(2435839439112484931L, key);
      try {
        method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      PluginManagerCore.disablePlugin((PluginId) ReflectionHelper.field(2450151580839860901L, key).get(null));
      Application application = ApplicationManager.getApplication();
      callArgs = ReflectionHelper.args((Runnable) () -> refreshOnStartup(application), ModalityState.any());
      method = ReflectionHelper.method(2474738558368568935L, key);
      try {
        method.invoke(application, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void updateState(long key, boolean force) {
    try {
      long key1 = key ^ 0x3e9c80eb2a1aL;
      long key2 = key1 >>> 16;
      int keyTail = (int) (key1 << 48 >>> 48);
      long key3 = key ^ 0x631c4bf1f749L;
      long key4 = key ^ 0x28aafebaf406L;
      long key5 = key ^ 0x46ef1a982e71L;
      long key6 = key ^ 0xc7ddcdef240L;
      boolean flag = Environment.primaryCheck();
      Object[] callArgs;
      Method method;
      scheduled:
      {
        boolean enabled;
        read:
        {
          set:
          {
            enabled = ReflectionHelper.field(3791550688020576402L, key).getBoolean(this);
            if (flag) {
              break read;
            }
            if (enabled) {
              break set;
            }
            enabled = ReflectionHelper.field(3791510926413918256L, key).getBoolean(this);
            if (flag) {
              break read;
            }
            if (enabled) {
              break set;
            }
            break scheduled;
          }
          enabled = true;
        }
        boolean changed = enabled;
        Object entries = ReflectionHelper.field(3787706579884273330L, key).get(this);
        callArgs = ReflectionHelper.args(key2, (char) keyTail);
        method = ReflectionHelper.method(3986095418155953224L, key);
        ProjectEntryHandler handler;
        try {
          handler = (ProjectEntryHandler) method.invoke(entries, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        evaluate:
        {
          Object value = handler;
          if (key > 0L) {
            if (!flag && value == null) {
              break evaluate;
            }
            callArgs = ReflectionHelper.args(key3);
            method = ReflectionHelper.method(3978153786425490925L, key);
            try {
              value = method.invoke(value, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          RemoteItem item = (RemoteItem) value;
          SessionState state;
          resolved:
          {
            fallback:
            {
              Object current = item;
              if (key > 0L) {
                if (!flag && current == null) {
                  break fallback;
                }
                callArgs = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(3970903362094322100L, key);
                try {
                  current = method.invoke(current, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              AssetFile file = (AssetFile) current;
              if (file != null) {
                Object entriesRef = ReflectionHelper.field(3787706579884273330L, key).get(this);
                callArgs = ReflectionHelper.args(key4);
                method = ReflectionHelper.method(3977467569591128808L, key);
                Object accountKey;
                try {
                  accountKey = method.invoke(handler, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                callArgs = ReflectionHelper.args(key5, accountKey, item);
                method = ReflectionHelper.method(3992487862022986479L, key);
                try {
                  state = (SessionState) method.invoke(entriesRef, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                break resolved;
              }
            }
            state = (SessionState) ReflectionHelper.field(3970338341187032783L, key).get(null);
          }
          callArgs = ReflectionHelper.args(key6);
          method = ReflectionHelper.method(3971346525337783492L, key);
          boolean ready;
          try {
            ready = (Boolean) method.invoke(state, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (!flag) {
            ready = !ready;
          }
          changed = ready;
        }
        if (key <= 0L) {
          return;
        }
        if (changed) {
          Application application = ApplicationManager.getApplication();
          callArgs = ReflectionHelper.args((Runnable) this::notifyListeners);
          method = ReflectionHelper.method(3995817070959725480L, key);
          try {
            method.invoke(application, callArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          return;
        }
      }
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      complete:
      {
        boolean proceed = flag;
        if (key >= 0L) {
          if (proceed) {
            return;
          }
          proceed = force;
        }
        if (!proceed) {
          break complete;
        }
        CompletableDeferred deferred = isInitialStart;
        if (key >= 0L && !flag) {
          if (deferred == null) {
            break complete;
          }
        }
        boolean completed = deferred.isCompleted();
        if (flag || completed) {
          break complete;
        }
        isInitialStart.complete(false);
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      callArgs = ReflectionHelper.args((Runnable) () -> loadPaidPlugins(force));
      method = ReflectionHelper.method(3986325249725044945L, key);
      try {
        method.invoke(appExecutorService, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void loadPaidPlugins(boolean force) {
    try {
      long key = 98160603909032L;
      long key1 = key ^ 0x32d319b775bdL;
      long key2 = key ^ 0x4e22a70159eaL;
      long key3 = key ^ 0x687f35361af9L;
      long key4 = key ^ 0x5f0e4f539bc0L;
      long key5 = key ^ 0x434255c5725L;
      long key6 = key5 >>> 16;
      int keyTail5 = (int) (key5 << 48 >>> 48);
      long key7 = key ^ 0x4e3271b62b32L;
      long key8 = key7 >>> 16;
      int keyTail7 = (int) (key7 << 48 >>> 48);
      long key9 = key ^ 0x6f17532e44fL;
      long key10 = key9 >>> 16;
      int keyTail9 = (int) (key9 << 48 >>> 48);
      long key11 = key ^ 0x41091f4900b2L;
      long key12 = key11 >>> 16;
      int keyTail11 = (int) (key11 << 48 >>> 48);
      long key13 = key ^ 0x72b82ae72d01L;
      long key14 = key ^ 0x5106d517040aL;
      long key15 = key ^ 0x44d6ae81782aL;
      long key16 = key ^ 0x64eba08c1f77L;
      long key17 = key16 >>> 16;
      int keyTail16 = (int) (key16 << 48 >>> 48);
      long key18 = key ^ 0x613ee3e0b775L;
      long key19 = key ^ 0x2829f7cddab9L;
      long key20 = key ^ 0x59b4ee468a76L;
      long key21 = key ^ 0x2815837aaac7L;
      long key22 = key ^ 0x1e5486342159L;
      long key23 = key ^ 0xcb918ebb141L;
      boolean flag = Environment.primaryCheck();
      Object[] callArgs;
      Method method;
      PluginRegistry current = (PluginRegistry) ReflectionHelper.field(5309631502636422029L, key).get(this);
      completed:
      {
        Throwable failure;
        failed:
        {
          if (!flag) {
            callArgs = ReflectionHelper.args(key1);
            method = ReflectionHelper.method(5333586129130909446L, key);
            Object lock;
            try {
              lock = method.invoke(current, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            callArgs = ReflectionHelper.args(key2);
            method = ReflectionHelper.method(5333767527976546212L, key);
            try {
              method.invoke(lock, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            try {
              if (force) {
                callArgs = ReflectionHelper.args(key3);
                method = ReflectionHelper.method(5306225288277115008L, key);
                boolean ready;
                try {
                  ready = (Boolean) method.invoke(null, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (!ready) {
                  Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
                  callArgs = ReflectionHelper.args(key4);
                  method = ReflectionHelper.method(5392746975862012825L, key);
                  try {
                    method.invoke(target, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (!flag) {
                    break completed;
                  }
                }
              }
              current = (PluginRegistry) ReflectionHelper.field(5309631502636422029L, key).get(this);
            }
            catch (Throwable ex) {
              failure = ex;
              break failed;
            }
          }
          try {
            callArgs = ReflectionHelper.args(key6, (char) keyTail5);
            method = ReflectionHelper.method(5363309974498316663L, key);
            ProjectEntryHandler incompatible;
            try {
              incompatible = (ProjectEntryHandler) method.invoke(current, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object service = ReflectionHelper.field(5309631502636422029L, key).get(this);
            callArgs = ReflectionHelper.args(key8, false, (char) keyTail7,
                                             (Predicate<AssetFile>) PaidPluginGate::isPaidFeature);
            method = ReflectionHelper.method(5346217807555070092L, key);
            Collection collection;
            try {
              collection = (Collection) method.invoke(service, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            ArrayList list = new ArrayList<>(collection);
            boolean removed = false;
            boolean contained;
            found:
            {
              absent:
              {
                if (incompatible == null) {
                  break absent;
                }
                callArgs = ReflectionHelper.args(incompatible);
                method = ReflectionHelper.method(5306046065517464445L, key);
                try {
                  contained = (Boolean) method.invoke(list, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                if (!flag) {
                  if (!contained) {
                    break absent;
                  }
                  contained = true;
                }
                break found;
              }
              contained = false;
            }
            boolean listed = contained;
            boolean result;
            resolved:
            {
              apply:
              {
                decided:
                {
                  fallback:
                  {
                    ProjectEntryHandler candidate;
                    query:
                    {
                      result = listed;
                      if (flag) {
                        break decided;
                      }
                      if (!result) {
                        candidate = incompatible;
                        if (flag) {
                          break query;
                        }
                        if (candidate != null) {
                          break query;
                        }
                      }
                      break fallback;
                    }
                    callArgs = ReflectionHelper.args(key10, (char) keyTail9);
                    method = ReflectionHelper.method(5332832107848826570L, key);
                    Object descriptor;
                    try {
                      descriptor = method.invoke(candidate, callArgs);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    callArgs = ReflectionHelper.args(key12, (char) keyTail11);
                    method = ReflectionHelper.method(5308450038017118938L, key);
                    try {
                      result = (Boolean) method.invoke(descriptor, callArgs);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flag) {
                      break resolved;
                    }
                    if (result) {
                      break apply;
                    }
                  }
                  callArgs = ReflectionHelper.args(false, key13);
                  method = ReflectionHelper.method(5309208427789223804L, key);
                  try {
                    result = (Boolean) method.invoke(null, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                if (flag) {
                  break resolved;
                }
                if (!result) {
                  break apply;
                }
                removed = true;
                result = listed;
                if (flag) {
                  break resolved;
                }
                if (result) {
                  callArgs = ReflectionHelper.args(incompatible);
                  method = ReflectionHelper.method(5305966434326466869L, key);
                  try {
                    method.invoke(list, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  callArgs = ReflectionHelper.args(key10, (char) keyTail9);
                  method = ReflectionHelper.method(5332832107848826570L, key);
                  Object descriptor;
                  try {
                    descriptor = method.invoke(incompatible, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  callArgs = ReflectionHelper.args(key14);
                  method = ReflectionHelper.method(5362439267572739803L, key);
                  PluginId id;
                  try {
                    id = (PluginId) method.invoke(descriptor, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  PluginManagerCore.disablePlugin(id);
                }
              }
              Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
              callArgs = ReflectionHelper.args(list, key15);
              method = ReflectionHelper.method(5334660272637856856L, key);
              Object outcome;
              try {
                outcome = method.invoke(target, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              callArgs = ReflectionHelper.noArgs();
              method = ReflectionHelper.method(5392636134372093676L, key);
              try {
                result = (Boolean) method.invoke(outcome, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            if (!flag) {
              if (!result) {
                removed = true;
              }
              result = removed;
            }
            scheduling:
            {
              if (flag) {
                break scheduling;
              }
              if (result) {
                result = listed;
                if (flag) {
                  break scheduling;
                }
                if (result) {
                  callArgs = ReflectionHelper.args(key17, (char) keyTail16);
                  method = ReflectionHelper.method(5305754271199121455L, key);
                  try {
                    method.invoke(null, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
                  callArgs = ReflectionHelper.args((Runnable) PaidPluginGate::scheduleRestart, key18);
                  method = ReflectionHelper.method(5366806252153930353L, key);
                  try {
                    method.invoke(target, callArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (!flag) {
                    break completed;
                  }
                }
              }
              result = removed;
            }
            if (result) {
              Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
              callArgs = ReflectionHelper.args(key19);
              method = ReflectionHelper.method(5333922727101741028L, key);
              try {
                method.invoke(target, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!flag) {
                break completed;
              }
            }
            Object holder = ReflectionHelper.field(5309631502636422029L, key).get(this);
            Object state = ReflectionHelper.field(5356631779127871182L, key).get(holder);
            callArgs = ReflectionHelper.args(key20);
            method = ReflectionHelper.method(5335084826069516498L, key);
            RemoteItem item;
            try {
              item = (RemoteItem) method.invoke(state, callArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (flag) {
              return;
            }
            if (item != null) {
              callArgs = ReflectionHelper.noArgs();
              method = ReflectionHelper.method(5342466771217427595L, key);
              AssetFile file;
              try {
                file = (AssetFile) method.invoke(item, callArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (file != null) {
                Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
                callArgs = ReflectionHelper.args(key21);
                method = ReflectionHelper.method(5308300019125875850L, key);
                try {
                  method.invoke(target, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                DynamicPaidPluginsService.getInstance().loadPaidPlugins();
                callArgs = ReflectionHelper.args(key22);
                method = ReflectionHelper.method(5308356142678825057L, key);
                try {
                  method.invoke(null, callArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            }
            break completed;
          }
          catch (Throwable ex) {
            failure = ex;
          }
        }
        Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
        callArgs = ReflectionHelper.args(key23, ReflectionHelper.field(5306085690068503816L, key).get(this));
        method = ReflectionHelper.method(5356165886720319169L, key);
        try {
          method.invoke(target, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        throw failure;
      }
      Object target = ReflectionHelper.field(5309631502636422029L, key).get(this);
      callArgs = ReflectionHelper.args(key23, ReflectionHelper.field(5306085690068503816L, key).get(this));
      method = ReflectionHelper.method(5356165886720319169L, key);
      try {
        method.invoke(target, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void scheduleRestart() {
    try {
      long key = 132405446203949L;
      Object[] callArgs = ReflectionHelper.args(key ^ 0x3f7e464f30dcL);
      Method method = ReflectionHelper.method(6354069878765865444L, key);
      try {
        method.invoke(null, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static boolean isPaidFeature(AssetFile file) {
    try {
      long key = 20694358903846L;
      long key1 = key ^ 0x4e9cb484a842L;
      long key2 = key1 >>> 16;
      int keyTail = (int) (key1 << 48 >>> 48);
      boolean flag = Environment.secondaryCheck();
      boolean result = file instanceof StatusEvent;
      if (!flag) {
        return result;
      }
      if (result) {
        StatusEvent event = (StatusEvent) file;
        Object[] callArgs = ReflectionHelper.args(key2, (char) keyTail);
        Method method = ReflectionHelper.method(5599624560294550505L, key);
        try {
          result = (Boolean) method.invoke(event, callArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (!flag) {
          return result;
        }
        if (!result) {
          return false;
        }
      }
      return true;
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void notifyListeners() {
    try {
      long key = 56975514389638L;
      long key1 = key ^ 0x5dcf9e675192L;
      Object listeners = ReflectionHelper.field(-3566302045697174365L, key).get(this);
      Object[] callArgs = ReflectionHelper.args(ReflectionHelper.field(-3562497772416923103L, key).getBoolean(this), key1);
      Method method = ReflectionHelper.method(-3674586162761852283L, key);
      try {
        method.invoke(listeners, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private static void refreshOnStartup(Application application) {
    try {
      long key = 107139319044222L;
      Object[] callArgs = ReflectionHelper.args(true, true, true, 7);
      Method method = ReflectionHelper.method(-7373097153562398484L, key);
      try {
        method.invoke(application, callArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int selector, int mix, int salt) {
    int index = (selector ^ salt ^ 0x6819) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 13;
          break;
        case 1:
          seed = 125;
          break;
        case 2:
          seed = 44;
          break;
        case 3:
          seed = 192;
          break;
        case 4:
          seed = 35;
          break;
        case 5:
          seed = 56;
          break;
        case 6:
          seed = 81;
          break;
        case 7:
          seed = 28;
          break;
        case 8:
          seed = 58;
          break;
        case 9:
          seed = 82;
          break;
        case 10:
          seed = 191;
          break;
        case 11:
          seed = 135;
          break;
        case 12:
          seed = 57;
          break;
        case 13:
          seed = 227;
          break;
        case 14:
          seed = 210;
          break;
        case 15:
          seed = 228;
          break;
        case 16:
          seed = 202;
          break;
        case 17:
          seed = 213;
          break;
        case 18:
          seed = 189;
          break;
        case 19:
          seed = 156;
          break;
        case 20:
          seed = 62;
          break;
        case 21:
          seed = 181;
          break;
        case 22:
          seed = 182;
          break;
        case 23:
          seed = 178;
          break;
        case 24:
          seed = 16;
          break;
        case 25:
          seed = 217;
          break;
        case 26:
          seed = 151;
          break;
        case 27:
          seed = 154;
          break;
        case 28:
          seed = 116;
          break;
        case 29:
          seed = 9;
          break;
        case 30:
          seed = 3;
          break;
        case 31:
          seed = 153;
          break;
        case 32:
          seed = 92;
          break;
        case 33:
          seed = 133;
          break;
        case 34:
          seed = 2;
          break;
        case 35:
          seed = 236;
          break;
        case 36:
          seed = 109;
          break;
        case 37:
          seed = 179;
          break;
        case 38:
          seed = 204;
          break;
        case 39:
          seed = 126;
          break;
        case 40:
          seed = 255;
          break;
        case 41:
          seed = 194;
          break;
        case 42:
          seed = 119;
          break;
        case 43:
          seed = 89;
          break;
        case 44:
          seed = 229;
          break;
        case 45:
          seed = 55;
          break;
        case 46:
          seed = 63;
          break;
        case 47:
          seed = 72;
          break;
        case 48:
          seed = 41;
          break;
        case 49:
          seed = 20;
          break;
        case 50:
          seed = 186;
          break;
        case 51:
          seed = 209;
          break;
        case 52:
          seed = 104;
          break;
        case 53:
          seed = 108;
          break;
        case 54:
          seed = 61;
          break;
        case 55:
          seed = 32;
          break;
        case 56:
          seed = 138;
          break;
        case 57:
          seed = 111;
          break;
        case 58:
          seed = 172;
          break;
        case 59:
          seed = 96;
          break;
        case 60:
          seed = 98;
          break;
        case 61:
          seed = 99;
          break;
        case 62:
          seed = 254;
          break;
        case 63:
          seed = 238;
          break;
        case 64:
          seed = 225;
          break;
        case 65:
          seed = 15;
          break;
        case 66:
          seed = 91;
          break;
        case 67:
          seed = 83;
          break;
        case 68:
          seed = 143;
          break;
        case 69:
          seed = 183;
          break;
        case 70:
          seed = 233;
          break;
        case 71:
          seed = 139;
          break;
        case 72:
          seed = 112;
          break;
        case 73:
          seed = 18;
          break;
        case 74:
          seed = 1;
          break;
        case 75:
          seed = 86;
          break;
        case 76:
          seed = 171;
          break;
        case 77:
          seed = 33;
          break;
        case 78:
          seed = 159;
          break;
        case 79:
          seed = 121;
          break;
        case 80:
          seed = 25;
          break;
        case 81:
          seed = 66;
          break;
        case 82:
          seed = 190;
          break;
        case 83:
          seed = 115;
          break;
        case 84:
          seed = 198;
          break;
        case 85:
          seed = 223;
          break;
        case 86:
          seed = 97;
          break;
        case 87:
          seed = 30;
          break;
        case 88:
          seed = 163;
          break;
        case 89:
          seed = 195;
          break;
        case 90:
          seed = 224;
          break;
        case 91:
          seed = 105;
          break;
        case 92:
          seed = 120;
          break;
        case 93:
          seed = 220;
          break;
        case 94:
          seed = 127;
          break;
        case 95:
          seed = 106;
          break;
        case 96:
          seed = 207;
          break;
        case 97:
          seed = 10;
          break;
        case 98:
          seed = 46;
          break;
        case 99:
          seed = 77;
          break;
        case 100:
          seed = 31;
          break;
        case 101:
          seed = 243;
          break;
        case 102:
          seed = 129;
          break;
        case 103:
          seed = 12;
          break;
        case 104:
          seed = 185;
          break;
        case 105:
          seed = 38;
          break;
        case 106:
          seed = 67;
          break;
        case 107:
          seed = 164;
          break;
        case 108:
          seed = 27;
          break;
        case 109:
          seed = 19;
          break;
        case 110:
          seed = 230;
          break;
        case 111:
          seed = 132;
          break;
        case 112:
          seed = 219;
          break;
        case 113:
          seed = 34;
          break;
        case 114:
          seed = 73;
          break;
        case 115:
          seed = 176;
          break;
        case 116:
          seed = 247;
          break;
        case 117:
          seed = 218;
          break;
        case 118:
          seed = 167;
          break;
        case 119:
          seed = 107;
          break;
        case 120:
          seed = 235;
          break;
        case 121:
          seed = 212;
          break;
        case 122:
          seed = 174;
          break;
        case 123:
          seed = 50;
          break;
        case 124:
          seed = 140;
          break;
        case 125:
          seed = 216;
          break;
        case 126:
          seed = 60;
          break;
        case 127:
          seed = 162;
          break;
        case 128:
          seed = 249;
          break;
        case 129:
          seed = 113;
          break;
        case 130:
          seed = 94;
          break;
        case 131:
          seed = 251;
          break;
        case 132:
          seed = 221;
          break;
        case 133:
          seed = 14;
          break;
        case 134:
          seed = 8;
          break;
        case 135:
          seed = 193;
          break;
        case 136:
          seed = 245;
          break;
        case 137:
          seed = 4;
          break;
        case 138:
          seed = 110;
          break;
        case 139:
          seed = 137;
          break;
        case 140:
          seed = 75;
          break;
        case 141:
          seed = 231;
          break;
        case 142:
          seed = 149;
          break;
        case 143:
          seed = 211;
          break;
        case 144:
          seed = 175;
          break;
        case 145:
          seed = 68;
          break;
        case 146:
          seed = 234;
          break;
        case 147:
          seed = 70;
          break;
        case 148:
          seed = 144;
          break;
        case 149:
          seed = 136;
          break;
        case 150:
          seed = 95;
          break;
        case 151:
          seed = 169;
          break;
        case 152:
          seed = 150;
          break;
        case 153:
          seed = 134;
          break;
        case 154:
          seed = 43;
          break;
        case 155:
          seed = 90;
          break;
        case 156:
          seed = 208;
          break;
        case 157:
          seed = 93;
          break;
        case 158:
          seed = 253;
          break;
        case 159:
          seed = 39;
          break;
        case 160:
          seed = 241;
          break;
        case 161:
          seed = 42;
          break;
        case 162:
          seed = 161;
          break;
        case 163:
          seed = 26;
          break;
        case 164:
          seed = 170;
          break;
        case 165:
          seed = 52;
          break;
        case 166:
          seed = 84;
          break;
        case 167:
          seed = 21;
          break;
        case 168:
          seed = 78;
          break;
        case 169:
          seed = 155;
          break;
        case 170:
          seed = 250;
          break;
        case 171:
          seed = 147;
          break;
        case 172:
          seed = 6;
          break;
        case 173:
          seed = 79;
          break;
        case 174:
          seed = 148;
          break;
        case 175:
          seed = 123;
          break;
        case 176:
          seed = 199;
          break;
        case 177:
          seed = 102;
          break;
        case 178:
          seed = 40;
          break;
        case 179:
          seed = 201;
          break;
        case 180:
          seed = 100;
          break;
        case 181:
          seed = 240;
          break;
        case 182:
          seed = 248;
          break;
        case 183:
          seed = 71;
          break;
        case 184:
          seed = 29;
          break;
        case 185:
          seed = 184;
          break;
        case 186:
          seed = 24;
          break;
        case 187:
          seed = 237;
          break;
        case 188:
          seed = 88;
          break;
        case 189:
          seed = 124;
          break;
        case 190:
          seed = 244;
          break;
        case 191:
          seed = 5;
          break;
        case 192:
          seed = 214;
          break;
        case 193:
          seed = 80;
          break;
        case 194:
          seed = 17;
          break;
        case 195:
          seed = 206;
          break;
        case 196:
          seed = 101;
          break;
        case 197:
          seed = 54;
          break;
        case 198:
          seed = 23;
          break;
        case 199:
          seed = 22;
          break;
        case 200:
          seed = 203;
          break;
        case 201:
          seed = 239;
          break;
        case 202:
          seed = 69;
          break;
        case 203:
          seed = 103;
          break;
        case 204:
          seed = 160;
          break;
        case 205:
          seed = 222;
          break;
        case 206:
          seed = 51;
          break;
        case 207:
          seed = 122;
          break;
        case 208:
          seed = 142;
          break;
        case 209:
          seed = 47;
          break;
        case 210:
          seed = 196;
          break;
        case 211:
          seed = 131;
          break;
        case 212:
          seed = 117;
          break;
        case 213:
          seed = 59;
          break;
        case 214:
          seed = 53;
          break;
        case 215:
          seed = 252;
          break;
        case 216:
          seed = 180;
          break;
        case 217:
          seed = 226;
          break;
        case 218:
          seed = 74;
          break;
        case 219:
          seed = 197;
          break;
        case 220:
          seed = 188;
          break;
        case 221:
          seed = 215;
          break;
        case 222:
          seed = 145;
          break;
        case 223:
          seed = 48;
          break;
        case 224:
          seed = 242;
          break;
        case 225:
          seed = 165;
          break;
        case 226:
          seed = 87;
          break;
        case 227:
          seed = 166;
          break;
        case 228:
          seed = 114;
          break;
        case 229:
          seed = 232;
          break;
        case 230:
          seed = 157;
          break;
        case 231:
          seed = 64;
          break;
        case 232:
          seed = 36;
          break;
        case 233:
          seed = 200;
          break;
        case 234:
          seed = 128;
          break;
        case 235:
          seed = 173;
          break;
        case 236:
          seed = 168;
          break;
        case 237:
          seed = 118;
          break;
        case 238:
          seed = 187;
          break;
        case 239:
          seed = 76;
          break;
        case 240:
          seed = 37;
          break;
        case 241:
          seed = 85;
          break;
        case 242:
          seed = 177;
          break;
        case 243:
          seed = 130;
          break;
        case 244:
          seed = 152;
          break;
        case 245:
          seed = 45;
          break;
        case 246:
          seed = 0;
          break;
        case 247:
          seed = 205;
          break;
        case 248:
          seed = 65;
          break;
        case 249:
          seed = 246;
          break;
        case 250:
          seed = 146;
          break;
        case 251:
          seed = 141;
          break;
        case 252:
          seed = 7;
          break;
        case 253:
          seed = 11;
          break;
        case 254:
          seed = 158;
          break;
        default:
          seed = 49;
          break;
      }
      int mixed = mix ^ salt;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char ch = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
