package com.intellij.ide.dialog;

import com.intellij.agreements.flags.AgreementFlags;
import com.intellij.ide.agreement.AgreementState;
import com.intellij.ide.agreement.ClientSession;
import com.intellij.ide.agreement.SessionData;
import com.intellij.ide.remote.api.RemoteConnectionResult;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class SessionGuard {
  @NotNull
  public static final SessionData sessionHandle;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table, then obtains the session handle.
  static {
    try {
      long seed = 2682551162741L;
      long sessionKey = seed ^ 0x25d6e55005bdL;
      String[] strings = new String[26];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      int chunkKey = 36;
      boolean lastTable = false;
      while (true) {
        position++;
        char[] chars = packed.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0: {
              mask = 43;
              break;
            }
            case 1: {
              mask = 35;
              break;
            }
            case 2: {
              mask = 126;
              break;
            }
            case 3: {
              mask = 125;
              break;
            }
            case 4: {
              mask = 91;
              break;
            }
            case 5: {
              mask = 21;
              break;
            }
            default: {
              mask = 75;
            }
          }
          chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          continue;
        }
        if (lastTable) {
          break;
        }
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0018';
        position = -1;
        chunkKey = 12;
        lastTable = true;
      }
      encryptedStrings = strings;
      decodedStrings = new String[26];
      sessionHandle = (SessionData) call(
        null,
        ReflectionHelper.packArguments(
          decodeString(1803392130 + 18163, 1803392130 - 2741, (int) seed),
          sessionKey,
          decodeString(1803392130 + 18168, 1803392130 + 12886, (int) seed)
        ),
        6170719404575230262L,
        seed
      );
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void configureSession(long guard, RemoteTarget remoteTarget) {
    try {
      long resourceKey = guard ^ 0x1bbc9bd97d05L;
      long packedInit = guard ^ 0x671921785409L;
      long initKey = packedInit >>> 16;
      int initSalt = (int) (packedInit << 48 >>> 48);
      long releaseKey = guard ^ 0x2a37bb16533eL;
      call(null, ReflectionHelper.packArguments(resourceKey), 5819193248711758854L, guard);
      try {
        String expectedValue = decodeString(-1708890660 + -(char) -30596, 1708890660 + (char) -21971, (int) guard);
        String actualValue = (String) call(
          null,
          ReflectionHelper.packArguments(decodeString(-1708890660 + -(char) -30597, -1708890660 + -(char) -7572, (int) guard)),
          5813667042684758989L,
          guard
        );
        Object handler = expectedValue.equalsIgnoreCase(actualValue) ? new RemoteDialogs() : new RemoteSessionGuard();
        call(handler, ReflectionHelper.packArguments(initKey, remoteTarget, (char) initSalt), 6031373341223375641L, guard);
      } finally {
        Object resource = call(null, ReflectionHelper.packArguments(resourceKey), 5819193248711758854L, guard);
        call(resource, ReflectionHelper.packArguments(releaseKey), 5818710004962682226L, guard);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean hasVisibleWindow(long guard) {
    String flag = Notification.getShadowInstance();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (guard >= 0L && flag == null) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }
        index++;
      }
      if (flag != null) {
        break;
      }
    }
    return false;
  }

  public static boolean isStartupIncomplete(long guard) {
    String flag = Notification.getShadowInstance();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
    if (guard >= 0L && flag == null && isInitialStart == null) {
      return false;
    }
    boolean completed = isInitialStart.isCompleted();
    if (flag != null) {
      return completed;
    }
    return !completed;
  }

  public static boolean isActiveSession(@NotNull long guard, @NotNull SessionData sessionData) {
    try {
      String flag = Notification.getShadowInstance();
      Object current = flag;
      if (guard > 0L) {
        if (flag == null && sessionData == null) {
          call(null, ReflectionHelper.packArguments(0), -5882143318735869114L, guard);
        }
        current = ReflectionHelper.resolveField(-5885133862814600289L, guard).get(null);
      }
      return sessionData == (SessionData) current;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean matchesSession(@NotNull SessionData sessionData, @NotNull RemoteTarget remoteTarget, long guard) {
    try {
      long packedCheck = guard ^ 0x7bd7c52d1d0L;
      long checkKey = packedCheck >>> 16;
      int checkSalt = (int) (packedCheck << 48 >>> 48);
      String flag = Notification.getShadowInstance();
      if (sessionData == null) {
        call(null, ReflectionHelper.packArguments(1), 730827391797956412L, guard);
      }
      if (guard >= 0L && remoteTarget == null) {
        call(null, ReflectionHelper.packArguments(2), 730827391797956412L, guard);
      }
      String expectedValue = decodeString(25951860 + (char) -31104, -25951860 + -(char) -25084, (int) guard);
      String actualValue = (String) call(
        null,
        ReflectionHelper.packArguments(decodeString(25951860 + (char) -31103, -25951860 + -(char) -8903, (int) guard)),
        664379669460660827L,
        guard
      );
      boolean matched = expectedValue.equalsIgnoreCase(actualValue);
      if (flag != null) {
        return matched;
      }
      if (matched) {
        return true;
      }
      matched = (Boolean) call(
        null,
        ReflectionHelper.packArguments(checkKey, (char) checkSalt, sessionData, remoteTarget),
        765659800962021488L,
        guard
      );
      return matched;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean isSessionRegistered(@NotNull long guard, @NotNull char salt, @NotNull SessionData sessionData, @NotNull RemoteTarget remoteTarget) {
    try {
      long key = guard << 16 | (long) salt << 48 >>> 48;
      long sessionKey = key ^ 0x1ed5fc73ba69L;
      long checkKey = key ^ 0x15e635632775L;
      String flag = Notification.getShadowInstance();
      if (sessionData == null) {
        call(null, ReflectionHelper.packArguments(3), -2597332228502659348L, key);
      }
      if (guard >= 0L && remoteTarget == null) {
        call(null, ReflectionHelper.packArguments(4), -2597332228502659348L, key);
      }
      SessionData current = (SessionData) call(remoteTarget, ReflectionHelper.packArguments(sessionKey), -2649913659936049993L, key);
      boolean result = sessionData.equals(current);
      if (guard >= 0L && flag == null) {
        if (result) {
          return false;
        }
        result = (Boolean) call(remoteTarget, ReflectionHelper.packArguments(sessionData, checkKey), -2596007371433129267L, key);
      }
      if (flag != null) {
        return result;
      }
      return !result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean isConnectedSession(@NotNull SessionData sessionData, @NotNull RemoteTarget remoteTarget, long guard) {
    try {
      long stateKey = guard ^ 0x477bd820699dL;
      long packedCheck = guard ^ 0x6a82d23ed43eL;
      long checkKey = packedCheck >>> 16;
      int checkSalt = (int) (packedCheck << 48 >>> 48);
      String flag = Notification.getShadowInstance();
      if (sessionData == null) {
        call(null, ReflectionHelper.packArguments(5), -3130526050031578730L, guard);
      }
      Object stateValue = remoteTarget;
      if (guard > 0L) {
        if (flag == null && remoteTarget == null) {
          call(null, ReflectionHelper.packArguments(6), -3130526050031578730L, guard);
        }
        stateValue = call(remoteTarget, ReflectionHelper.packArguments(stateKey, sessionData), -3152182727556362331L, guard);
      }
      AgreementState state = (AgreementState) stateValue;
      Object checkValue = state;
      if (guard >= 0L) {
        if (flag == null && state == null) {
          return false;
        }
        checkValue = call(state, ReflectionHelper.packArguments(checkKey, (char) checkSalt), -2892761114176938234L, guard);
      }
      boolean connected = (Boolean) checkValue;
      return connected;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  static RemoteConnectionResult resolveSession(@NotNull long guard, @NotNull RemoteTarget remoteTarget) {
    try {
      long sessionKey = guard ^ 0x59f52328b9e4L;
      long stateKey = guard ^ 0x4f66b8d5656aL;
      long stateCheckKey = guard ^ 0x46e9a38ae7a8L;
      long flagsKey = guard ^ 0x4bd0f1fdfbaaL;
      long packedCheck = guard ^ 0x4cd215595badL;
      long firstCheckKey = packedCheck >>> 16;
      int firstCheckSalt = (int) (packedCheck << 48 >>> 48);
      long secondCheckKey = guard ^ 0x384dd349275fL;
      long thirdCheckKey = guard ^ 0x5a763502298L;
      long fourthCheckKey = guard ^ 0x547cb1cdbb3L;
      long fifthCheckKey = guard ^ 0x643fbda7bd2eL;
      String flag = Notification.getShadowInstance();
      if (flag == null && remoteTarget == null) {
        call(null, ReflectionHelper.packArguments(7), -2848197762649432735L, guard);
      }
      SessionData session = (SessionData) call(remoteTarget, ReflectionHelper.packArguments(sessionKey), -2831397815432415430L, guard);
      Object stateValue = session;
      if (guard >= 0L) {
        if (session == null) {
          return readResult(-2848083309545824599L, 8, guard);
        }
        stateValue = call(remoteTarget, ReflectionHelper.packArguments(stateKey, session), -2831010857958997166L, guard);
      }
      AgreementState state = (AgreementState) stateValue;
      if (guard >= 0L && flag == null && state == null) {
        return readResult(-2848083309545824599L, 9, guard);
      }
      Object flagsValue = state;
      if (guard != 0L) {
        if (flag == null) {
          boolean stateCheck = (Boolean) call(state, ReflectionHelper.packArguments(stateCheckKey), -2654617926300190476L, guard);
          if (stateCheck) {
            return readResult(-2847999017180026882L, 10, guard);
          }
        }
        flagsValue = call(state, ReflectionHelper.packArguments(flagsKey), -2605912790452609043L, guard);
      }
      AgreementFlags flags = (AgreementFlags) flagsValue;
      Object checkValue = flags;
      if (guard > 0L) {
        if (flag == null && flags == null) {
          return readResult(-2848083309545824599L, 11, guard);
        }
        checkValue = call(flags, ReflectionHelper.packArguments(firstCheckKey, (char) firstCheckSalt), -2828505552312128900L, guard);
      }
      boolean matched = (Boolean) checkValue;
      if (guard > 0L && flag == null) {
        if (matched) {
          return readResult(-2847903401694118943L, 12, guard);
        }
        matched = (Boolean) call(flags, ReflectionHelper.packArguments(secondCheckKey), -2828676014629865632L, guard);
      }
      if (guard > 0L && flag == null) {
        if (matched) {
          return readResult(-2847729151857317679L, 13, guard);
        }
        matched = (Boolean) call(flags, ReflectionHelper.packArguments(thirdCheckKey), -2828610247798980316L, guard);
      }
      if (guard >= 0L && flag == null) {
        if (matched) {
          return readResult(-2847811190834291053L, 14, guard);
        }
        matched = (Boolean) call(flags, ReflectionHelper.packArguments(fourthCheckKey), -2829147553956711450L, guard);
      }
      if (flag == null) {
        if (matched) {
          return readResult(-2847681901655195027L, 15, guard);
        }
        matched = (Boolean) call(flags, ReflectionHelper.packArguments(fifthCheckKey), -2828437189259295328L, guard);
      }
      if (matched) {
        return readResult(-2847543445194388995L, 16, guard);
      }
      RemoteConnectionResult result = (RemoteConnectionResult) ReflectionHelper.resolveField(-2847885649898789209L, guard).get(null);
      if (guard >= 0L && result == null) {
        call(null, ReflectionHelper.packArguments(17), -2848197762649432735L, guard);
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Reads a result constant and reports it when it is missing.
  private static RemoteConnectionResult readResult(long fieldId, int nullCode, long guard) throws Throwable {
    RemoteConnectionResult result = (RemoteConnectionResult) ReflectionHelper.resolveField(fieldId, guard).get(null);
    if (result == null) {
      call(null, ReflectionHelper.packArguments(nullCode), -2848197762649432735L, guard);
    }
    return result;
  }

  public static boolean isApplicationNotReady(long guard) {
    try {
      long countKey = guard ^ 0x1f2ce43ac290L;
      String flag = Notification.getShadowInstance();
      Application application = ApplicationManager.getApplication();
      boolean applicationCheck = (Boolean) call(application, ReflectionHelper.emptyArguments(), 6018671700962331041L, guard);
      if (flag != null) {
        return applicationCheck;
      }
      if (!applicationCheck) {
        return true;
      }
      int count = (Integer) call(null, ReflectionHelper.packArguments(countKey), 5822584652542777424L, guard);
      return count != 0;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean isSessionRegisteredWith(@NotNull SessionData sessionData, long guard, char salt) {
    try {
      long key = guard << 16 | (long) salt << 48 >>> 48;
      long registryKey = key ^ 0x7fa671abbdecL;
      long checkKey = key ^ 0x8e2231f7c6eL;
      if (sessionData == null) {
        call(null, ReflectionHelper.packArguments(18), -152830541669992199L, key);
      }
      Object registry = call(null, ReflectionHelper.packArguments(registryKey), -125841029039772774L, key);
      return (Boolean) call(null, ReflectionHelper.packArguments(registry, checkKey, sessionData), -164216197900802209L, key);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static boolean isOwnedBy(@Nullable ClientSession clientSession, @NotNull long guard, @NotNull SessionData sessionData) {
    try {
      long sessionCheckKey = guard ^ 0x347798952e9bL;
      long clientCheckKey = guard ^ 0x6e3b51a10cc9L;
      String flag = Notification.getShadowInstance();
      if (flag == null && sessionData == null) {
        call(null, ReflectionHelper.packArguments(19), -9111061817119832937L, guard);
      }
      boolean sessionCheck = (Boolean) call(sessionData, ReflectionHelper.packArguments(sessionCheckKey), -9114683989903359039L, guard);
      if (flag != null) {
        return sessionCheck;
      }
      if (!sessionCheck) {
        return false;
      }
      Object clientCheck = clientSession;
      if (guard > 0L) {
        if (clientSession == null) {
          return false;
        }
        clientCheck = call(clientSession, ReflectionHelper.packArguments(clientCheckKey), -9019765388990179906L, guard);
      }
      boolean owned = (Boolean) clientCheck;
      return !owned;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nls
  @NotNull
  static String buildSessionTitle(@NotNull long guard, @NotNull RemoteTarget remoteTarget, char salt) {
    try {
      long key = guard << 16 | (long) salt << 48 >>> 48;
      long sourceKey = key ^ 0x4a2e4efcc0d4L;
      long packedFormat = key ^ 0x5b856d3d5e74L;
      long formatKey = packedFormat >>> 16;
      int formatSalt = (int) (packedFormat << 48 >>> 48);
      String flag = Notification.getShadowInstance();
      Object value = remoteTarget;
      if (flag == null) {
        if (remoteTarget == null) {
          call(null, ReflectionHelper.packArguments(20), -6824861213652704175L, key);
        }
        Object source = call(remoteTarget, ReflectionHelper.packArguments(sourceKey), -6808095273726702070L, key);
        Object sequence = call(null, ReflectionHelper.packArguments(source), -6788273101481118202L, key);
        Object names = call(sequence, ReflectionHelper.packArguments((Function<SessionData, String>) session -> {
          try {
            long lambdaKey = 53215125634424L;
            return (String) call(remoteTarget, ReflectionHelper.packArguments(session), -51165981407554971L, lambdaKey);
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        }), -6788237388054621566L, key);
        value = call(names, ReflectionHelper.packArguments((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
          .getVersionName()), -6824816314146579903L, key);
      }
      String title = (String) value;
      boolean blank = StringUtil.isEmptyOrSpaces(title);
      int selector;
      if (flag == null) {
        if (blank) {
          String fallback = decodeString(-816828240 - -(char) -273, -816828240 - -(char) -6092, (int) key);
          if (guard <= 0L) {
            return fallback;
          }
          fallback = (String) call(
            null,
            ReflectionHelper.packArguments(formatKey, (char) formatSalt, fallback, new Object[0]),
            -6703605195237343272L,
            key
          );
          if (fallback == null) {
            call(null, ReflectionHelper.packArguments(21), -6824861213652704175L, key);
          }
          return fallback;
        }
        selector = title.length();
      } else {
        selector = blank ? 1 : 0;
      }
      int limit = 25;
      if (salt > '\0') {
        if (selector > limit) {
          title = title.substring(0, 24)
            + decodeString(-816828240 - -(char) -274, -816697170 + -(char) -15155, (int) key);
        }
        selector = -816828240 - -(char) -275;
        limit = 816697170 + (char) -6855;
      }
      String result = decodeString(selector, limit, (int) key);
      if (flag != null) {
        call(null, ReflectionHelper.packArguments(1), -6824861213652704175L, key);
        return result;
      }
      Object[] formatArguments = new Object[1];
      formatArguments[0] = title;
      result = (String) call(
        null,
        ReflectionHelper.packArguments(formatKey, (char) formatSalt, result, formatArguments),
        -6703605195237343272L,
        key
      );
      if (result == null) {
        call(null, ReflectionHelper.packArguments(22), -6824861213652704175L, key);
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  public static @Unmodifiable List<IdeaPluginDescriptor> productPlugins(long guard) {
    try {
      List<IdeaPluginDescriptor> plugins = ContainerUtil.filter(
        PluginManager.getPlugins(),
        descriptor -> isDisabledProductPlugin(descriptor)
      );
      if (guard >= 0L && plugins == null) {
        call(null, ReflectionHelper.packArguments(23), 7960810598000388962L, guard);
      }
      return plugins;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public static void enableTraceDataCollection(long guard, char salt) {
    String flag = Notification.getShadowInstance();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    if (flag == null && manager == null) {
      return;
    }
    if (manager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  private static boolean isDisabledProductPlugin(IdeaPluginDescriptor descriptor) {
    String flag = Notification.getShadowInstance();
    if (flag == null && descriptor.isEnabled()) {
      return false;
    }
    return descriptor.getProductCode() != null;
  }

  // Builds the message for a missing argument or result and throws it.
  private static void throwSessionError(int code) {
    long key = 83455367467147L;
    String flag = Notification.getShadowInstance();
    String pattern;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23: {
        pattern = decodeString(142079880 - 6914, 142079880 - 27576, (int) key);
        break;
      }
      default: {
        pattern = decodeString(142079880 - 6915, 142079880 - 1326, (int) key);
      }
    }
    int size;
    if (flag != null) {
      size = code;
    } else {
      switch (code) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23: {
          size = 2;
          break;
        }
        default: {
          size = 3;
        }
      }
    }
    Object[] arguments = new Object[size];
    if (flag == null) {
      switch (code) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20: {
          arguments[0] = decodeString(142079880 - 6920, 142079880 - 13815, (int) key);
          break;
        }
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23: {
          arguments[0] = decodeString(142079880 - 6919, 142079880 - 21572, (int) key);
          break;
        }
        case 18:
        case 19: {
          arguments[0] = decodeString(142079880 - 6918, -142079880 - -8477, (int) key);
          break;
        }
        default: {
          arguments[0] = decodeString(142079880 - 6913, 142079880 - 5454, (int) key);
        }
      }
    }
    // While the flag is set, each case falls through to the next one.
    switch (code) {
      default:
        arguments[1] = decodeString(142079880 - 6917, 142079880 - 21633, (int) key);
        if (flag == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        arguments[1] = decodeString(142079880 - 6892, 142079880 - 9675, (int) key);
        if (flag == null) {
          break;
        }
      case 21:
      case 22:
        arguments[1] = decodeString(142079880 - 6891, 142079880 - 27450, (int) key);
        if (flag == null) {
          break;
        }
      case 23:
        arguments[1] = decodeString(142079880 - 6890, 142079880 - 12067, (int) key);
    }
    switch (code) {
      default:
        arguments[2] = decodeString(142079880 - 6889, -142079880 - -5130, (int) key);
        if (flag == null) {
          break;
        }
      case 1:
      case 2:
        arguments[2] = decodeString(142079880 - 6896, -142079880 - -19684, (int) key);
        if (flag == null) {
          break;
        }
      case 3:
      case 4:
        arguments[2] = decodeString(142079880 - 6895, 142079880 - 24953, (int) key);
        if (flag == null) {
          break;
        }
      case 5:
      case 6:
        arguments[2] = decodeString(142079880 - 6894, -142079880 - -24111, (int) key);
        if (flag == null) {
          break;
        }
      case 7:
        arguments[2] = decodeString(142079880 - 6893, -142079880 - -4958, (int) key);
        if (flag == null) {
          break;
        }
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        if (flag == null) {
          break;
        }
      case 18:
      case 19:
        arguments[2] = decodeString(142079880 - 6900, 142079880 - 20689, (int) key);
        if (flag == null) {
          break;
        }
      case 20:
        arguments[2] = decodeString(142079880 - 6899, 142079880 - 20702, (int) key);
    }
    String message = String.format(pattern, arguments);
    RuntimeException exception;
    switch (code) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23: {
        exception = new IllegalStateException(message);
        break;
      }
      default: {
        exception = new IllegalArgumentException(message);
      }
    }
    throw exception;
  }

  // Resolves a method by its id and invokes it, unwrapping the target's exception.
  private static Object call(Object target, Object[] arguments, long methodId, long key) throws Throwable {
    Method method = ReflectionHelper.resolveMethod(methodId, key);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int selector, int seed, int key) {
    int slot = (selector ^ key ^ 0xFFFF8C07) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xFF) {
        case 0: { shift = 226; break; }
        case 1: { shift = 126; break; }
        case 2: { shift = 9; break; }
        case 3: { shift = 92; break; }
        case 4: { shift = 25; break; }
        case 5: { shift = 218; break; }
        case 6: { shift = 21; break; }
        case 7: { shift = 177; break; }
        case 8: { shift = 188; break; }
        case 9: { shift = 40; break; }
        case 10: { shift = 52; break; }
        case 11: { shift = 103; break; }
        case 12: { shift = 99; break; }
        case 13: { shift = 172; break; }
        case 14: { shift = 185; break; }
        case 15: { shift = 80; break; }
        case 16: { shift = 173; break; }
        case 17: { shift = 57; break; }
        case 18: { shift = 149; break; }
        case 19: { shift = 98; break; }
        case 20: { shift = 217; break; }
        case 21: { shift = 199; break; }
        case 22: { shift = 138; break; }
        case 23: { shift = 146; break; }
        case 24: { shift = 167; break; }
        case 25: { shift = 171; break; }
        case 26: { shift = 5; break; }
        case 27: { shift = 221; break; }
        case 28: { shift = 139; break; }
        case 29: { shift = 44; break; }
        case 30: { shift = 189; break; }
        case 31: { shift = 90; break; }
        case 32: { shift = 111; break; }
        case 33: { shift = 113; break; }
        case 34: { shift = 130; break; }
        case 35: { shift = 117; break; }
        case 36: { shift = 160; break; }
        case 37: { shift = 125; break; }
        case 38: { shift = 77; break; }
        case 39: { shift = 242; break; }
        case 40: { shift = 150; break; }
        case 41: { shift = 104; break; }
        case 42: { shift = 115; break; }
        case 43: { shift = 105; break; }
        case 44: { shift = 235; break; }
        case 45: { shift = 148; break; }
        case 46: { shift = 121; break; }
        case 47: { shift = 82; break; }
        case 48: { shift = 249; break; }
        case 49: { shift = 75; break; }
        case 50: { shift = 131; break; }
        case 51: { shift = 208; break; }
        case 52: { shift = 213; break; }
        case 53: { shift = 206; break; }
        case 54: { shift = 55; break; }
        case 55: { shift = 62; break; }
        case 56: { shift = 30; break; }
        case 57: { shift = 64; break; }
        case 58: { shift = 91; break; }
        case 59: { shift = 164; break; }
        case 60: { shift = 70; break; }
        case 61: { shift = 17; break; }
        case 62: { shift = 255; break; }
        case 63: { shift = 184; break; }
        case 64: { shift = 76; break; }
        case 65: { shift = 43; break; }
        case 66: { shift = 53; break; }
        case 67: { shift = 207; break; }
        case 68: { shift = 187; break; }
        case 69: { shift = 0; break; }
        case 70: { shift = 33; break; }
        case 71: { shift = 151; break; }
        case 72: { shift = 46; break; }
        case 73: { shift = 197; break; }
        case 74: { shift = 110; break; }
        case 75: { shift = 47; break; }
        case 76: { shift = 254; break; }
        case 77: { shift = 252; break; }
        case 78: { shift = 222; break; }
        case 79: { shift = 194; break; }
        case 80: { shift = 227; break; }
        case 81: { shift = 4; break; }
        case 82: { shift = 95; break; }
        case 83: { shift = 154; break; }
        case 84: { shift = 133; break; }
        case 85: { shift = 251; break; }
        case 86: { shift = 253; break; }
        case 87: { shift = 122; break; }
        case 88: { shift = 230; break; }
        case 89: { shift = 56; break; }
        case 90: { shift = 74; break; }
        case 91: { shift = 65; break; }
        case 92: { shift = 88; break; }
        case 93: { shift = 195; break; }
        case 94: { shift = 190; break; }
        case 95: { shift = 234; break; }
        case 96: { shift = 161; break; }
        case 97: { shift = 27; break; }
        case 98: { shift = 48; break; }
        case 99: { shift = 211; break; }
        case 100: { shift = 191; break; }
        case 101: { shift = 38; break; }
        case 102: { shift = 141; break; }
        case 103: { shift = 162; break; }
        case 104: { shift = 137; break; }
        case 105: { shift = 129; break; }
        case 106: { shift = 210; break; }
        case 107: { shift = 186; break; }
        case 108: { shift = 223; break; }
        case 109: { shift = 158; break; }
        case 110: { shift = 212; break; }
        case 111: { shift = 58; break; }
        case 112: { shift = 85; break; }
        case 113: { shift = 54; break; }
        case 114: { shift = 6; break; }
        case 115: { shift = 10; break; }
        case 116: { shift = 87; break; }
        case 117: { shift = 169; break; }
        case 118: { shift = 118; break; }
        case 119: { shift = 45; break; }
        case 120: { shift = 12; break; }
        case 121: { shift = 49; break; }
        case 122: { shift = 134; break; }
        case 123: { shift = 24; break; }
        case 124: { shift = 155; break; }
        case 125: { shift = 147; break; }
        case 126: { shift = 7; break; }
        case 127: { shift = 215; break; }
        case 128: { shift = 68; break; }
        case 129: { shift = 107; break; }
        case 130: { shift = 175; break; }
        case 131: { shift = 83; break; }
        case 132: { shift = 202; break; }
        case 133: { shift = 168; break; }
        case 134: { shift = 28; break; }
        case 135: { shift = 181; break; }
        case 136: { shift = 201; break; }
        case 137: { shift = 51; break; }
        case 138: { shift = 26; break; }
        case 139: { shift = 79; break; }
        case 140: { shift = 156; break; }
        case 141: { shift = 96; break; }
        case 142: { shift = 108; break; }
        case 143: { shift = 182; break; }
        case 144: { shift = 32; break; }
        case 145: { shift = 61; break; }
        case 146: { shift = 69; break; }
        case 147: { shift = 116; break; }
        case 148: { shift = 37; break; }
        case 149: { shift = 231; break; }
        case 150: { shift = 245; break; }
        case 151: { shift = 127; break; }
        case 152: { shift = 94; break; }
        case 153: { shift = 2; break; }
        case 154: { shift = 31; break; }
        case 155: { shift = 93; break; }
        case 156: { shift = 237; break; }
        case 157: { shift = 152; break; }
        case 158: { shift = 86; break; }
        case 159: { shift = 36; break; }
        case 160: { shift = 157; break; }
        case 161: { shift = 66; break; }
        case 162: { shift = 243; break; }
        case 163: { shift = 209; break; }
        case 164: { shift = 219; break; }
        case 165: { shift = 34; break; }
        case 166: { shift = 72; break; }
        case 167: { shift = 81; break; }
        case 168: { shift = 228; break; }
        case 169: { shift = 13; break; }
        case 170: { shift = 132; break; }
        case 171: { shift = 19; break; }
        case 172: { shift = 238; break; }
        case 173: { shift = 39; break; }
        case 174: { shift = 204; break; }
        case 175: { shift = 3; break; }
        case 176: { shift = 224; break; }
        case 177: { shift = 165; break; }
        case 178: { shift = 247; break; }
        case 179: { shift = 241; break; }
        case 180: { shift = 101; break; }
        case 181: { shift = 198; break; }
        case 182: { shift = 200; break; }
        case 183: { shift = 174; break; }
        case 184: { shift = 84; break; }
        case 185: { shift = 193; break; }
        case 186: { shift = 216; break; }
        case 187: { shift = 178; break; }
        case 188: { shift = 140; break; }
        case 189: { shift = 112; break; }
        case 190: { shift = 41; break; }
        case 191: { shift = 214; break; }
        case 192: { shift = 124; break; }
        case 193: { shift = 135; break; }
        case 194: { shift = 73; break; }
        case 195: { shift = 23; break; }
        case 196: { shift = 100; break; }
        case 197: { shift = 50; break; }
        case 198: { shift = 18; break; }
        case 199: { shift = 67; break; }
        case 200: { shift = 203; break; }
        case 201: { shift = 42; break; }
        case 202: { shift = 63; break; }
        case 203: { shift = 163; break; }
        case 204: { shift = 89; break; }
        case 205: { shift = 123; break; }
        case 206: { shift = 232; break; }
        case 207: { shift = 35; break; }
        case 208: { shift = 120; break; }
        case 209: { shift = 240; break; }
        case 210: { shift = 244; break; }
        case 211: { shift = 153; break; }
        case 212: { shift = 176; break; }
        case 213: { shift = 220; break; }
        case 214: { shift = 225; break; }
        case 215: { shift = 14; break; }
        case 216: { shift = 180; break; }
        case 217: { shift = 8; break; }
        case 218: { shift = 170; break; }
        case 219: { shift = 1; break; }
        case 220: { shift = 22; break; }
        case 221: { shift = 248; break; }
        case 222: { shift = 71; break; }
        case 223: { shift = 144; break; }
        case 224: { shift = 183; break; }
        case 225: { shift = 60; break; }
        case 226: { shift = 233; break; }
        case 227: { shift = 166; break; }
        case 228: { shift = 179; break; }
        case 229: { shift = 109; break; }
        case 230: { shift = 11; break; }
        case 231: { shift = 229; break; }
        case 232: { shift = 236; break; }
        case 233: { shift = 29; break; }
        case 234: { shift = 97; break; }
        case 235: { shift = 128; break; }
        case 236: { shift = 59; break; }
        case 237: { shift = 192; break; }
        case 238: { shift = 119; break; }
        case 239: { shift = 102; break; }
        case 240: { shift = 106; break; }
        case 241: { shift = 250; break; }
        case 242: { shift = 239; break; }
        case 243: { shift = 136; break; }
        case 244: { shift = 16; break; }
        case 245: { shift = 143; break; }
        case 246: { shift = 78; break; }
        case 247: { shift = 20; break; }
        case 248: { shift = 142; break; }
        case 249: { shift = 196; break; }
        case 250: { shift = 15; break; }
        case 251: { shift = 159; break; }
        case 252: { shift = 205; break; }
        case 253: { shift = 114; break; }
        case 254: { shift = 246; break; }
        default: {
          shift = 145;
        }
      }
      int combined = seed ^ key;
      int evenKey = (combined & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
